/*
 * Presenter that loads the current song and turns the SearchOnYoutube menu action into a search
 * text built from the song's author and name. attachView subscribes once to loadStorageItems and
 * keeps the first element of each emitted pair as the song; detachView cancels that subscription.
 * onAction opens a progress dialog tagged "SOYA.PDT" and sets the router title to the search text.
 * showDialog binds that dialog and registers this presenter as its lifecycle listener; onStart
 * unbinds it, and attach closes it if it is still bound.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SongPresenter extends BasePresenter2 implements LifecycleListener, DialogTagListener {
   /**
    * The view passed to attachView, used to open the progress dialog; it is replaced only when a
    * new subscription starts and is cleared on detach.
    */
   private DialogView attachedView;
   private final TitleView router;
   private final StorageListProvider songInteractor;
   private SignInDialog dialog;
   private Flaggable subscription;
   /**
    * The latest song from the load subscription; it stays null until the first pair arrives.
    */
   private SongRecord song;

   public SongPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, TitleView router) {
      super(gsContext, appPreferences, analytics, dbInteractor);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(loadSongInteractor, "loadSongInteractor");
      Intrinsics.checkNotNullParameter(router, "router");
      this.songInteractor = loadSongInteractor;
      this.router = router;
   }

   private final void openSearchUrl(String search) {
      DialogView view = this.attachedView;
      if (view != null) {
         // With no attached view the dialog is skipped, but the title is still set.
         view.showDelegateDialog("SOYA.PDT", this, this.getLocalizer().getLoadingInProgress(), false);
      }

      this.router.setTitle(search);
   }

   @Override
   public void attachView(DialogView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      // A live subscription is kept across attach calls, and the view reference is replaced only
      // when a new subscription starts.
      if (this.subscription == null) {
         this.attachedView = view;
         this.subscription = this.songInteractor.loadStorageItems().subscribe((Function1)(new Function1() {
            public final void invoke(Pair pair) {
               Intrinsics.checkNotNullParameter(pair, "pair");
               SongPresenter.this.song = (SongRecord)pair.getFirst();
            }

            @Override
            public Object invoke(Object pair) {
               this.invoke((Pair)pair);
               return Unit.INSTANCE;
            }
         }), (Function1)(new Function1() {
            public final void invoke(Exception e) {
               Intrinsics.checkNotNullParameter(e, "e");
               // Load failures are only reported to analytics under "SOYA"; song keeps its last
               // value.
               AnalyticsLoggingKt.logException(SongPresenter.this.getAnalytics(), "SOYA", e);
            }

            @Override
            public Object invoke(Object e) {
               this.invoke((Exception)e);
               return Unit.INSTANCE;
            }
         }));
      }

   }

   @Override
   public void showDialog(String tag, DialogView2 dialogView) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(dialogView, "dialogView");
      super.showDialog(tag, dialogView);
      // Only tag "SOYA.PDT" with a SignInDialog is bound; every tag still goes to the superclass
      // first.
      if (Intrinsics.areEqual(tag, "SOYA.PDT") && dialogView instanceof SignInDialog) {
         this.dialog = (SignInDialog)dialogView;
         ((SignInDialog)dialogView).setListener((LifecycleListener)this);
      }

   }

   /**
    * The progress dialog shown for the search reaches the presenter as any restored dialog does.
    */
   @Override
   public void onDialogTagged(String tag, DialogView2 dialogView) {
      showDialog(tag, dialogView);
   }

   @Override
   public void onResume() {
      super.onResume();
      AuthorsView view = this.getView();
      if (view != null) {
         // Calls applyFilter for SearchOnYoutube with true on every resume.
         view.applyFilter(MenuAction.SearchOnYoutube, true);
      }

   }

   @Override
   public void onStart() {
      // Releases the dialog: the listener is removed first so the dialog stops calling back here,
      // then the field is cleared so hasActions no longer counts it.
      SignInDialog dialog = this.dialog;
      if (dialog != null) {
         dialog.setListener((LifecycleListener)null);
      }

      this.dialog = (SignInDialog)null;
   }

   @Override
   public boolean hasActions() {
      return this.dialog != null || super.hasActions();
   }

   @Override
   public void attach() {
      super.attach();
      // A dialog still bound when the presenter attaches is closed; its listener and field stay
      // set until onStart.
      SignInDialog dialog = this.dialog;
      if (dialog != null) {
         dialog.close();
      }

   }

   @Override
   public void onStop() {
   }

   @Override
   public List<String> getSummaries() {
      List result = CollectionsKt.mutableListOf(new String[]{"SOYA.PDT"});
      result.addAll(super.getSummaries());
      return result;
   }

   @Override
   public boolean onAction(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      if (action == MenuAction.SearchOnYoutube) {
         SongRecord song = this.song;
         Author artist = null;
         Song songData;
         if (song == null) {
            songData = null;
         } else {
            songData = song.getSongData();
         }

         // Without song data, for example before the first pair arrives, the action returns false
         // and is not handled.
         if (songData == null) {
            return false;
         }

         SongRecord currentSong = this.song;
         if (currentSong != null) {
            artist = currentSong.getAuthor();
         }

         // With author "A" and song "B" the text is "A B"; without an author it is just "B".
         this.openSearchUrl(artist != null ? artist.getName() + " " + songData.getName() : songData.getName());
         return true;
      } else {
         return super.onAction(action);
      }
   }

   @Override
   public void detachView() {
      super.detachView();
      this.attachedView = (DialogView)null;
      // Cancelling and nulling the subscription lets the next attachView subscribe again.
      Flaggable subscription = this.subscription;
      if (subscription != null) {
         subscription.reset();
      }

      this.subscription = (Flaggable)null;
   }
}
