/*
 * Adds nothing to ItemsView; it only gives the type its own name.
 */
package unnamed;

public interface ScreenView2 extends ItemsView {
}
