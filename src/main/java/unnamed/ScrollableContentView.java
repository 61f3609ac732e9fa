/*
 * Declares what a dialog view with a scrollable item list exposes: size, scroll and loading state,
 * plus scrolling, ranges and per-item label and check updates.
 */
package unnamed;

public interface ScrollableContentView extends DialogView {
    boolean containsItem(SubView view);

    int getHeight();

    int getItemCount();

    int getScrollRange();

    int getVisibleCount();

    boolean isEmpty();

    boolean isLoading();

    boolean isReady();

    boolean isScrolledToEnd();

    void scrollTo(int x, int y);

    void setItemLabel(SubView item, String text);

    void setPosition(int position);

    void setRange(int start, int end, boolean smooth);

    void updateItem(SubView item, boolean checked, boolean animate);
}
