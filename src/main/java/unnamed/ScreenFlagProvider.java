/*
 * Adds a single boolean isFlagged query to a ScreenView.
 */
package unnamed;

public interface ScreenFlagProvider extends ScreenView {
    boolean isFlagged();
}
