/*
 * Screen callbacks extended with one method that takes a single character.
 */
package unnamed;

public interface CharTypedListener extends ScreenViewCallbacks {
    void onCharTyped(char c);
}
