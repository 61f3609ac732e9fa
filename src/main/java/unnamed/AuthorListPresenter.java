/*
 * Presenter that hands its main router to the routed base class and receives selection events from
 * an author list.
 */
package unnamed;

import java.util.List;
import org.jetbrains.annotations.NotNull;

public final class AuthorListPresenter extends RoutedPresenter implements PlaylistItemsListener {

   public AuthorListPresenter(@NotNull MainRouter router) {
      super(router);
      wb.e(router, "router");
   }

   @Override
   public void onItemsSelected(@NotNull List<Author> authorList, int position) {
      wb.e(authorList, "authorList");
   }
}
