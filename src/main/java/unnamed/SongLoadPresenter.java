/*
 * Presenter that subscribes to the storage loader when a view attaches, keeps the first element of
 * the latest emitted pair as the current song, and uses it to drive the PostComplain menu entry.
 * The subscription lasts from attachView until detachView, which resets it and clears the field so
 * the next attach subscribes again. PostComplain hands the router a copy of the current song, and
 * the action returns false while no song has been loaded.
 */
package unnamed;

import kotlin.Unit;

public final class SongLoadPresenter extends BasePresenter2 {
    /**
     * Non-null only between attach and detach; it stops a second subscription from starting while
     * one is live.
     */
    private Flaggable subscription;
    private final StorageListProvider loadSongInteractor;
    private final ItemActionsListener router;
    private SongRecord song;

    public SongLoadPresenter(
            GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            StorageListProvider loadSongInteractor,
            ItemActionsListener router
    ) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(loadSongInteractor, "loadSongInteractor");
        wb.e(router, "router");
        this.loadSongInteractor = loadSongInteractor;
        this.router = router;
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);

        // Attaching again while a subscription exists does not start a second load.
        if (this.subscription == null) {
            this.subscription = this.loadSongInteractor.loadStorageItems().subscribe((pair) -> {
                // song stays null until the first pair arrives, so updateMenu and onAction see no
                // song before then.
                this.song = pair.getFirst();
                return Unit.INSTANCE;
            }, (e) -> {
                // Load errors are logged under the tag "GTESA" and otherwise ignored, and song
                // keeps its previous value.
                AnalyticsLoggingKt.logException(this.getAnalytics(), "GTESA", e);
                return Unit.INSTANCE;
            });
        }

    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        AuthorsView authorsView = this.getView();
        if (authorsView != null) {
            SongRecord song = this.song;
            // isSystem stays null when either the song or its song data is missing, and in that
            // case it is compared against TRUE as null.
            Boolean isSystem = null;
            if (song != null) {
                Song songData = song.getSongData();
                if (songData != null) {
                    isSystem = songData.isSystem();
                }
            }
            authorsView.applyFilter(MenuAction.PostComplain, wb.a(isSystem, Boolean.TRUE));
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        if (action == MenuAction.PostComplain) {
            // The router gets a new SongRecord built from the current one, not the field's own
            // object.
            SongRecord songCopy = this.song != null ? new SongRecord(this.song) : null;
            if (songCopy == null) {
                return false;
            } else {
                this.router.onItemRemoved(songCopy);
                return true;
            }
        } else {
            return super.onAction(action);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable subscription = this.subscription;
        if (subscription != null) {
            // The subscription is reset and dropped so that a later attachView starts a fresh one.
            subscription.reset();
        }

        this.subscription = null;
    }

}
