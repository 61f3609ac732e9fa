package unnamed;

/**
 * Progress of an import: whether it was cancelled, and its messages.
 */
public interface Selectable {
   boolean isCancelled();

   void showMessage(String value);
}
