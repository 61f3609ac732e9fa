package unnamed;

/**
 * A presenter over a data source of song records.
 */
public final class SongListPresenter extends ToggleablePresenter {
    private final ArrayDataSource<SongRecord> items;
    public SongListPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ArrayDataSource<SongRecord> dataSource, PresenterInteractor interactor) {
        super(gsContext, appPreferences, analytics, dbInteractor, interactor);
        Checks.checkParameter(gsContext, "gsContext");
        Checks.checkParameter(appPreferences, "appPreferences");
        Checks.checkParameter(analytics, "analytics");
        Checks.checkParameter(dbInteractor, "dbInteractor");
        Checks.checkParameter(dataSource, "dataSource");
        Checks.checkParameter(interactor, "interactor");
        this.items = dataSource;
    }

    /**
     * Unwraps the record at position. A record without song data fails here rather than returning
     * null.
     */
    @Override public Song getItem(int position) {
        Song songData = this.items.getItem(position).getSongData();
        Checks.checkNotNull(songData);
        return songData;
    }
}
