/*
 * Loads a song while a view is attached and opens a copy of it for editing. attachView subscribes
 * to the song loader at most once per attachment, and detachView resets and clears that
 * subscription, so re-attaching subscribes again. Each loaded pair stores its song and enables
 * Edit only when that song has song data; onResume repeats the same check. The Edit action copies
 * the current song, loads the copy through the copy interactor and passes the result to the
 * router.
 */
package unnamed;

import kotlin.Unit;

public final class SongEditPresenter2 extends BasePresenter {
  private final ItemActionsListener router;
  private final CopyPresenter songInteractor;
  private Flaggable loadSubscription;
  private final StorageListProvider loadSongInteractor;
  private SongRecord currentSong;

  public SongEditPresenter2(GsContext gsContext,
                            AppPreferences2 appPreferences,
                            Analytics analytics,
                            LibraryRepository dbInteractor,
                            StorageListProvider loadSongInteractor,
                            CopyPresenter interactor,
                            ItemActionsListener router) {

    super(gsContext, appPreferences, analytics, dbInteractor);
    this.loadSongInteractor = loadSongInteractor;
    this.songInteractor = interactor;
    this.router = router;
  }


  @Override
  public void attachView(DialogView view) {
    wb.e(view, "view");
    super.attachView(view);
    // The null check keeps a repeated attach without a detach from subscribing twice.
    if (this.loadSubscription == null) {
      this.loadSubscription = loadSongInteractor.loadStorageItems().subscribe(new SongLoadedHandler(), new SongLoadErrorHandler());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    SongRecord song = this.currentSong;
    // Before any load currentSong is null, so Edit is passed false.
    Song songData = song == null ? null : song.getSongData();
    AuthorsView view = getView();
    if (view != null) {
      view.applyFilter(MenuAction.Edit, songData != null);
    }
  }

  @Override
  public boolean onAction(MenuAction menuAction) {
    wb.e(menuAction, "action");
    // Any action other than Edit goes to the base presenter.
    if (menuAction != MenuAction.Edit) {
      return super.onAction(menuAction);
    }
    SongRecord song = this.currentSong;
    SongRecord copy = song == null ? null : new SongRecord(song);
    // With no song loaded yet, the action returns false and nothing is loaded.
    if (copy == null) {
      return false;
    }
    // This subscription is not stored, so detachView does not reset it.
    this.songInteractor.loadCopy(copy).subscribeSuccess(new OpenSongAction());
    return true;
  }

  @Override
  public void detachView() {
    super.detachView();
    Flaggable flagsSubscription = this.loadSubscription;
    if (flagsSubscription != null) {
      flagsSubscription.reset();
    }
    // Clearing the field lets the next attachView subscribe again.
    this.loadSubscription = null;
  }

    final class SongLoadedHandler extends xb implements ab {

        SongLoadedHandler() {
            super(1);
        }

        @Override
        public Object d(Object obj) {
            handlePair((kotlin.Pair<SongRecord, Integer>) obj);
            return Unit.INSTANCE;
        }

        public final void handlePair(kotlin.Pair<SongRecord, Integer> pair) {
            wb.e(pair, "pair");
            // The loader emits a song paired with an Integer, and only the song is used.
            currentSong = pair.getFirst();
            Song songData = currentSong == null ? null : currentSong.getSongData();
            AuthorsView view = getView();
            if (view != null) {
              view.applyFilter(MenuAction.Edit, songData != null);
            }
        }
    }

    final class SongLoadErrorHandler extends xb implements ab {

        SongLoadErrorHandler() {
            super(1);
        }

        @Override
        public Object d(Object obj) {
            handleError((((Exception) obj)));
            return Unit.INSTANCE;
        }

        public final void handleError(Exception exc) {
            wb.e(exc, "e");
            // Load errors are logged under "GTESA", while currentSong and the Edit state keep
            // their previous values.
            AnalyticsLoggingKt.logException(getAnalytics(), "GTESA", exc);
        }
    }

    final class OpenSongAction extends xb implements ab {

        OpenSongAction() {
            super(1);
        }

        @Override
        public Object d(Object obj) {
            handleSong((SongRecord) obj);
            return Unit.INSTANCE;
        }

        public final void handleSong(SongRecord song) {
            wb.e(song, "fullSa");
            // The router receives the value emitted by loadCopy, not the stored song.
            router.onItemOpened(song);
        }
    }
}
