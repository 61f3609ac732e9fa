/*
 * Receives refresh2 and a notice for each song record that is added, changed, removed or opened.
 */
package unnamed;

public interface ItemActionsListener extends TitleView, Refreshable {

    void refresh2();

    void onItemAdded(SongRecord item);

    void onItemChanged(SongRecord item);

    void onItemRemoved(SongRecord item);

    void onItemOpened(SongRecord item);
}
