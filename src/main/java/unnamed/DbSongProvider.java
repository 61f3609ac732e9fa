/*
 * Exposes one LibraryRepository through four interfaces plus one extra public method. Each method
 * checks its argument and returns the repository's Subscribable as is, adding no logic of its own.
 * The constructor passes the shared context, preferences and analytics on to BasePresenter3.
 */
package unnamed;

public final class DbSongProvider extends BasePresenter3 implements PlaybackInteractor, SongSource, DjFactory, SongUpdater {
    /**
     * The only state here; every call delegates to it, so what each method does depends wholly on
     * the repository.
     */
    private final LibraryRepository dbInteractor;

    public DbSongProvider(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");

        this.dbInteractor = dbInteractor;
    }

    @Override
    public Subscribable updateSong(Song song) {
        wb.e(song, "song");

        return dbInteractor.updateSong(song);
    }

    /**
     * Despite the name, the result is the Subscribable from updateSongTags for this record.
     */
    public Subscribable getAlbumInfo(SongRecord sa) {
        wb.e(sa, "sa");

        return dbInteractor.updateSongTags(sa);
    }

    @Override
    public Subscribable observeSongs(SedRecord sed) {
        wb.e(sed, "sed");

        return dbInteractor.updateSongSed(sed);
    }

    @Override
    public Subscribable toDj(SedRecord sed) {
        wb.e(sed, "sed");

        return dbInteractor.updateSongFlags(sed);
    }

    @Override
    public Subscribable create(Song song) {
        wb.e(song, "song");

        return dbInteractor.markSongRandomlyUsed(song);
    }
}
