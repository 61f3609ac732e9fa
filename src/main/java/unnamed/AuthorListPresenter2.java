/*
 * Turns a selection in an author list into navigation to the player on the Main song tab.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

    public final class AuthorListPresenter2 extends RoutedPresenter implements PlaylistItemsListener {
        public AuthorListPresenter2(MainRouter router) {
            super(router);
            Intrinsics.checkNotNullParameter(router, "router");
        }

        @Override
        public void onItemsSelected(List<Author> authorList, int i) {
            Intrinsics.checkNotNullParameter(authorList, "authorList");
            // The tapped index i goes to the router unchanged, together with the whole list.
            getRouter().navigateToPlayer(SongListTab.Main, authorList, i);
        }
    }
