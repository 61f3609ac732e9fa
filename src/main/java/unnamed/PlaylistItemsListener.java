/*
 * Screen callback receiving a list of Author items with a count.
 */
package unnamed;

import java.util.List;

public interface PlaylistItemsListener extends ScreenViewCallbacks {
    void onItemsSelected(List<Author> authors, int count);
}
