/*
 * Drives the favourite menu actions for the current song. On attach it subscribes once to the
 * storage items and keeps the first element of each pair as the current SongRecord. updateMenu
 * switches the append and remove actions from that song's favourite flag, and onAction sends the
 * change to the ToggleInteractor. The completion callback of that call updates the in-memory flag
 * and logs usage. detachView cancels the subscription so that the next attach subscribes again.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FavouritePresenter extends BasePresenter {
   /**
    * Null while detached. attachView subscribes only while this is null, so repeated attaches do
    * not stack subscriptions.
    */
   private Flaggable subscription;
   private final StorageListProvider loadSongInteractor;
   private final ToggleInteractor interactor;
   /**
    * Set by the storage subscription. Until the first item arrives it stays null, which makes
    * updateMenu pass false for both actions and onAction return false.
    */
   private SongRecord currentItem;

   public FavouritePresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, ToggleInteractor interactor) {
      super(gsContext, appPreferences, analytics, dbInteractor);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(loadSongInteractor, "loadSongInteractor");
      Intrinsics.checkNotNullParameter(interactor, "interactor");
      this.loadSongInteractor = loadSongInteractor;
      this.interactor = interactor;
   }

   @Override
   public void attachView(DialogView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      if (this.subscription == null) {
         // Each emission replaces the current item. An error is only logged under "UFSA" and
         // leaves the last item in place.
         this.subscription = this.loadSongInteractor.loadStorageItems().subscribe((pair) -> {
            Intrinsics.checkNotNullParameter(pair, "pair");
            this.currentItem = new SongRecord(pair.getFirst());
            return Unit.INSTANCE;
         }, (e) -> {
            Intrinsics.checkNotNullParameter(e, "e");
            AnalyticsLoggingKt.logException(analyticsOf(this), "UFSA", e);
            return Unit.INSTANCE;
         });
      }

   }

   @Override
   public void updateMenu() {
      super.updateMenu();
      SongRecord current = this.currentItem;
      Song song = current != null ? current.getSongData() : null;
      boolean isFav;
      AuthorsView view;
      // When a song exists and buttons are not drawn on the canvas, exactly one action gets true:
      // a non-favourite song gives AppendToFav true and RemoveFromFav false, and a favourite song
      // gives the reverse. In every other case both get false.
      if (song != null && !this.getAppPreferences().shouldDrawButtonsOnCanvas()) {
         isFav = song.getSed().isFavorite();
         view = this.getView();
         if (view != null) {
            view.applyFilter(MenuAction.AppendToFav, !isFav);
         }

         view = this.getView();
         if (view != null) {
            view.applyFilter(MenuAction.RemoveFromFav, isFav);
         }
      } else {
         view = this.getView();
         if (view != null) {
            view.applyFilter(MenuAction.AppendToFav, false);
         }

         view = this.getView();
         if (view != null) {
            view.applyFilter(MenuAction.RemoveFromFav, false);
         }
      }

   }

   @Override
   public boolean onAction(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      Song song = null;
      // Both cases need a current song, and the not-null check throws when its Guid is missing.
      // The in-memory flag changes only in the completion callback, after the interactor finishes,
      // and not here.
      switch (action) {
      case AppendToFav: {
         SongRecord current = this.currentItem;
         if (current != null) {
            song = current.getSongData();
         }
         if (song == null) {
            return false;
         }
         ToggleInteractor favourites = this.interactor;
         Guid guid = song.getGuid();
         Intrinsics.checkNotNull(guid);
         favourites.setFavorite(guid, true).subscribe(new AppendToFavAction(song, this));
         return true;
      }
      case RemoveFromFav: {
         SongRecord current = this.currentItem;
         if (current != null) {
            song = current.getSongData();
         }
         if (song == null) {
            return false;
         }
         ToggleInteractor favourites = this.interactor;
         Guid guid = song.getGuid();
         Intrinsics.checkNotNull(guid);
         favourites.setFavorite(guid, false).subscribe(new RemoveFromFavAction(song, this));
         return true;
      }
      default:
         // Any other action goes to the base presenter.
         return super.onAction(action);
      }
   }

   @Override
   public void detachView() {
      super.detachView();
      // reset runs before the field is cleared. Clearing the field lets the next attachView
      // subscribe again.
      Flaggable current = this.subscription;
      if (current != null) {
         current.reset();
      }

      this.subscription = null;
   }

   /**
    * Gives the completion actions access to the presenter's analytics.
    */
   public static final Analytics analyticsOf(FavouritePresenter presenter) {
      return presenter.getAnalytics();
   }
}
