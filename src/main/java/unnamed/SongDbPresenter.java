/*
 * Subscribes to the loaded song on the first attach when a dbSongPresenter is present. For each
 * emitted record whose song guid differs from the last one marked, it marks the song used and adds
 * a history entry. Detach ends the subscription.
 */
package unnamed;

import kotlin.Unit;

/**
 * Records an opened song of the library as used, so it shows in the history. Songs opened from
 * a file (no dbSongPresenter) are not in the library and are left alone. Each song counts once per
 * presenter.
 */
public final class SongDbPresenter extends BasePresenter2 {
    private final StorageListProvider loadSongInteractor;
    private final DbSongProvider dbSongPresenter;
    private Flaggable subscription;
    /**
     * Only the latest marked guid is kept, so emissions A, A mark once while A, B, A mark three
     * times; it survives detach.
     */
    private Guid markedSong;

    public SongDbPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, DbSongProvider dbSongPresenter) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(loadSongInteractor, "loadSongInteractor");
        this.loadSongInteractor = loadSongInteractor;
        this.dbSongPresenter = dbSongPresenter;
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        // A null dbSongPresenter turns the whole presenter off; a non-null subscription keeps a
        // second attach from subscribing twice.
        if (this.subscription == null && this.dbSongPresenter != null) {
            this.subscription = this.loadSongInteractor.loadStorageItems().subscribe((pair) -> {
                markUsed(pair.getFirst());
                return Unit.INSTANCE;
            }, (e) -> {
                // Load errors are only logged under this tag.
                AnalyticsLoggingKt.logException(this.getAnalytics(), "SDbPSA", e);
                return Unit.INSTANCE;
            });
        }
    }

    private void markUsed(SongRecord record) {
        Song song = record.getSongData();
        if (song == null || song.getGuid() == null || song.getGuid().equals(this.markedSong)) {
            return;
        }
        // Set before the writes start, so a repeat emission of the same song is skipped.
        this.markedSong = song.getGuid();
        Subscribable.DefaultImpls.subscribe(getDbInteractor().markSongUsed(song, song.getSed()), null, 1, null);
        Subscribable.DefaultImpls.subscribe(getDbInteractor().addHistoryEntry(record), null, 1, null);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Reset and cleared so the next attach subscribes anew.
        Flaggable subscription = this.subscription;
        if (subscription != null) {
            subscription.reset();
        }
        this.subscription = null;
    }
}
