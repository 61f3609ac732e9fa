/*
 * Stores the Author handed to onResult and, on the AddSong menu action, opens a new empty
 * SongRecord for that author through the router, then logs the use. onResult must run before
 * onAction receives AddSong, because an unset currentAuthor makes onAction throw an
 * uninitialized-property exception. Whenever a view is attached, onStart2 switches on the AddSong
 * filter. Every other action goes to the base class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AddSongPresenter extends BasePresenter2 implements ResultCallback {
   private final MainRouter router;
   private Author currentAuthor;

   public AddSongPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, MainRouter router) {
      super(gsContext, appPreferences, analytics, dbInteractor);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(router, "router");
      this.router = router;
   }

   public void onResult(Author author) {
      Intrinsics.checkNotNullParameter(author, "author");
      this.currentAuthor = author;
   }

   public void onStart2() {
      super.onStart2();
      AuthorsView view = this.getView();
      if (view != null) {
         // Reapplies the AddSong filter with true each time the screen's menu is created.
         view.applyFilter(MenuAction.AddSong, true);
      }

   }

   public boolean onAction(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      if (action == MenuAction.AddSong) {
         // The record starts from mostly null or default fields, and its song and author are
         // filled in just below.
         SongRecord newSong = new SongRecord(null, null, null, null, 0, false, 0L, 127, null);
         Song song = new Song();
         newSong.setSong(song);
         Author author = this.currentAuthor;
         if (author == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentAuthor");
            throw null;
         }

         // A new Author object is built from the stored one instead of passing the stored instance
         // itself.
         newSong.setAuthor(new Author(author));
         this.router.onItemOpened(newSong);
         AnalyticsLoggingKt.logUsage(this.getAnalytics(), "MyAuthPF", "add_empty");
         return true;
      } else {
         return super.onAction(action);
      }
   }
}
