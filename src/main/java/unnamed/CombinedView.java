/*
 * Joins four view interfaces into one type, adding no members.
 */
package unnamed;

public interface CombinedView extends ScreenView2, ExtendedView, DuplicateView, ItemsView {
}
