/*
 * Screen contract for an authors list: showing an author, refreshing, and applying filter and sort
 * choices.
 */
package unnamed;

public interface AuthorsView extends DialogView {
    void showAuthor(String caption);

    void refresh();

    void applyFilter(MenuAction filter, boolean value);
    void applySort(ItemAction sort, boolean value);

    String getAuthorName2();
}
