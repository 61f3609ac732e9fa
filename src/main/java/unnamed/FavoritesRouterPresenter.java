/*
 * Presenter for favorites that turns view events into router calls. Selecting items opens the
 * player on the Fav tab with the list and index, and a file-picker request shows a titled message.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FavoritesRouterPresenter extends RoutedPresenter implements PlaylistItemsListener, ContentView {
    public FavoritesRouterPresenter(MainRouter router) {
        super(router);
        Intrinsics.checkNotNullParameter(router, "router");
    }

    @Override
    public void onItemsSelected(List<Author> authorList, int selectedIndex) {
        Intrinsics.checkNotNullParameter(authorList, "authorList");
        getRouter().navigateToPlayer(SongListTab.Fav, authorList, selectedIndex);
    }

    @Override
    public void openFilePicker(String initialPath) {
        Intrinsics.checkNotNullParameter(initialPath, "initialPath");
        // The given path becomes the title, and the fixed string is the message.
        getRouter().showTitledMessage(initialPath, "gs/fav");
    }
}
