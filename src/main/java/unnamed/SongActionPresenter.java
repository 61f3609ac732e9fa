/*
 * Adds a song-level add-to-playlist action. On attach it subscribes once to the storage provider
 * and keeps the song from each emitted pair. onResume asks the view to apply the AddToPlaylist
 * filter. onAction sends a SongRecord built from that song to the folder chooser, or reports the
 * action as unhandled while no song has arrived. detachView resets and nulls the subscription, so
 * the next attach subscribes again.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SongActionPresenter extends BaseAddToPlaylistAction {
   /**
    * Non-null from the first attach until detach. attachView checks it to avoid a second
    * subscription.
    */
   private Flaggable subscription;
   private final StorageListProvider loadSongInteractor;
   /**
    * Latest song from the provider. It is null until the first emission and is not cleared on
    * detach.
    */
   private SongRecord song;

   public SongActionPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, FolderRepository2 interactor) {
      super(gsContext, appPreferences, analytics, dbInteractor, interactor);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(loadSongInteractor, "loadSongInteractor");
      Intrinsics.checkNotNullParameter(interactor, "interactor");
      this.loadSongInteractor = loadSongInteractor;
   }

   @Override
   public void attachView(DialogView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      // Attaching again without a detach in between keeps the existing subscription instead of
      // adding another one.
      if (this.subscription == null) {
         this.subscription = this.loadSongInteractor.loadStorageItems().subscribe(new Function1<Pair<SongRecord, Integer>, Unit>() {
            @Override
            public Unit invoke(Pair<SongRecord, Integer> pair) {
               Intrinsics.checkNotNullParameter(pair, "pair");
               // Only the song is kept; the Integer in the pair is ignored.
               SongActionPresenter.this.song = pair.getFirst();
               return Unit.INSTANCE;
            }
         }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
               Intrinsics.checkNotNullParameter(e, "e");
               // Load errors are only logged under ATPAct; song keeps its previous value.
               AnalyticsLoggingKt.logException(SongActionPresenter.this.getAnalytics(), "ATPAct", e);
               return Unit.INSTANCE;
            }
         });
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      AuthorsView v = this.getView();
      if (v != null) {
         // Runs on every resume, after the base handling, and only when a view is attached.
         v.applyFilter(MenuAction.AddToPlaylist, true);
      }

   }

   @Override
   public boolean onAction(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      // Any other action is passed to the base presenter.
      if (action == MenuAction.AddToPlaylist) {
         SongRecord v = this.song;
         SongRecord copy;
         if (v != null) {
            // The chooser gets a new SongRecord constructed from the stored one, in a one-element
            // list, rather than the field's own object.
            copy = new SongRecord(v);
         } else {
            copy = null;
         }

         if (copy == null) {
            // false reports the action as unhandled because no song has loaded yet.
            return false;
         } else {
            this.showFolderChooser(CollectionsKt.arrayListOf(new SongRecord[]{copy}));
            return true;
         }
      } else {
         return super.onAction(action);
      }
   }

   @Override
   public void detachView() {
      super.detachView();
      // Reset happens after the base detach. Nulling the field lets the next attachView subscribe
      // again.
      Flaggable current = this.subscription;
      if (current != null) {
         current.reset();
      }

      this.subscription = null;
   }

   /**
    * Static helpers that set song on, or read analytics from, the given instance.
    */
   public static final void access$setSong$p(SongActionPresenter $this, SongRecord song) {
      $this.song = song;
   }

   public static final Analytics access$getAnalyticsFrom(SongActionPresenter $this) {
      return $this.getAnalytics();
   }
}
