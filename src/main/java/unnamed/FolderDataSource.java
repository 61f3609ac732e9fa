package unnamed;

import java.util.List;

/**
 * The songs of one playlist, in their stored order; every change of the playlists reloads them.
 */
public final class FolderDataSource extends BasePresenter3 {
    private final LibraryRepository dbInteractor;
    private final GsFolder folder;

    public FolderDataSource(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, GsFolder folder) {
        super(gsContext, appPreferences, analytics);
        wb.e(dbInteractor, "dbInteractor");
        wb.e(folder, "folder");
        this.dbInteractor = dbInteractor;
        this.folder = folder;
    }

    public final ObservableChain<List<PlaylistItem>> load() {
        return this.dbInteractor.observePlaylistItems(this.folder);
    }

    public final String getTitle() {
        return this.folder.getName();
    }
}
