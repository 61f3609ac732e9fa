package unnamed;

/**
 * Called once for each character typed.
 */
public interface CharTypedListener extends Listenable {
    void onCharTyped(char c);
}
