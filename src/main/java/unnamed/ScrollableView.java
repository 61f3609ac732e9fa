/*
 * Presenter contract for showing a scroll position and a song row.
 */
package unnamed;

public interface ScrollableView
extends Presenter {
    public void showScrollPosition(int position);

    public void showSongRow(int row);
}
