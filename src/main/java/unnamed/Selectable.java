package unnamed;

/**
 * Selection is read as a boolean but set from a String.
 */
public interface Selectable {
   boolean isSelected();

   void setSelection(String value);
}
