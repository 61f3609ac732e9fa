/*
 * Presenter for song editing that adds an optional edit-callback view and a song-update path to
 * the composite presenter. attachView keeps the view as an edit callback only when it implements
 * SaGuidCallbacks, and detachView clears it. onLocationChanged and onAction reach that callback
 * through null checks, so they do nothing to it while none is attached. applySong records an
 * analytics action, starts the album-info request without handling its result, then asks the
 * attached view to show the author name and refresh.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class EditSongPresenter extends CompositePresenter {
   /**
    * Set only while the attached view also implements SaGuidCallbacks; it is null before that and
    * after detachView.
    */
   private SaGuidCallbacks editView;
   private final DbSongProvider updateInteractor;

   public EditSongPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, DbSongProvider updateSongInteractor) {
      super(gsContext, appPreferences, analytics, dbInteractor);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(updateSongInteractor, "updateSongInteractor");
      this.updateInteractor = updateSongInteractor;
   }

   @Override
   public void attachView(DialogView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      if (view instanceof SaGuidCallbacks) {
         this.editView = (SaGuidCallbacks)view;
      }

   }

   public final void applySong(SongRecord sa) {
      Intrinsics.checkNotNullParameter(sa, "sa");
      Analytics analytics = this.getAnalytics();
      StringBuilder builder = new StringBuilder();
      Song song = sa.getSongData();
      // The tracked label is "<guid> - <name>"; without song data both parts append as
      // "null", giving "null - null".
      builder.append(song == null ? null : song.getGuid()).append(" - ");
      Song songData = sa.getSongData();
      analytics.trackAction("song", builder.append(songData == null ? null : songData.getName()).toString());
      // The request is started with the defaulted argument and its handle is not kept, so nothing
      // here can cancel it or see its result.
      Subscribable.DefaultImpls.subscribe(this.updateInteractor.getAlbumInfo(sa), null, 1, null);
      AuthorsView view = this.getView();
      if (view != null) {
         view.showAuthor(sa.getName());
      }

      view = this.getView();
      if (view != null) {
         view.refresh();
      }

   }

   @Override
   public void onLocationChanged(Screen location, TypedBundle data) {
      Intrinsics.checkNotNullParameter(location, "location");
      Intrinsics.checkNotNullParameter(data, "data");
      super.onLocationChanged(location, data);
      // Only a return to EditScreen with result code 65535 forwards the song. The edit view is
      // read inside the deferred block rather than now, so whichever view is attached when the
      // block runs is the one notified.
      if (location == Screen.EditScreen && BundleUtils.getResultCode(data) == 65535) {
         final SongRecord song = BundleUtils.getSong(data);
         this.runWhenAttached((ValueSource)(new ValueSource() {
            public void notifyEditView() {
               SaGuidCallbacks editView = EditSongPresenter.this.editView;
               if (editView != null) {
                  editView.onSaGuidChanged(song);
               }

            }

            @Override
            public Object getValue() {
               this.notifyEditView();
               return Unit.INSTANCE;
            }
         }));
      }

   }

   @Override
   public boolean onAction(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      // Both swipe actions are consumed (true) even with no edit view attached: SwipePrev calls
      // onRetry and SwipeNext calls onLoading, and every other action goes to the superclass.
      switch(action) {
      case SwipePrev:
         SaGuidCallbacks prevView = this.editView;
         if (prevView != null) {
            prevView.onRetry();
         }

         return true;
      case SwipeNext:
         SaGuidCallbacks nextView = this.editView;
         if (nextView != null) {
            nextView.onLoading();
         }

         return true;
      default:
         return super.onAction(action);
      }
   }

   @Override
   public void detachView() {
      super.detachView();
      this.editView = (SaGuidCallbacks)null;
   }
}
