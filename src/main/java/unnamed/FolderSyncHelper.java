package unnamed;

import java.util.List;

/**
 * Writes one playlist: removes its songs, stores a new order and imports song files into it.
 */
public final class FolderSyncHelper extends BasePresenter3 implements Selectable2<PlaylistItem>, CountQuery {
    private final LibraryRepository dbInteractor;
    private final GsFolder folder;
    private final ItemService taskServiceInteractor;

    public FolderSyncHelper(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, GsFolder folder, ItemService taskServiceInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(dbInteractor, "dbInteractor");
        wb.e(folder, "folder");
        wb.e(taskServiceInteractor, "taskServiceInteractor");
        this.dbInteractor = dbInteractor;
        this.folder = folder;
        this.taskServiceInteractor = taskServiceInteractor;
    }

    @Override
    public Subscribable selectItems(List<? extends PlaylistItem> items) {
        wb.e(items, "items");
        return this.dbInteractor.removePlaylistItems(this.folder, (List<PlaylistItem>) items);
    }

    /**
     * Stores the items' positions in the order given.
     */
    public final Subscribable saveOrder(List<PlaylistItem> items) {
        wb.e(items, "items");
        return this.dbInteractor.updatePlaylists(items);
    }

    @Override
    public Single<Integer> countByNames(List<String> paths) {
        wb.e(paths, "paths");
        // The files are imported into this playlist.
        return this.taskServiceInteractor.searchItems(null, paths, this.folder.getId());
    }
}
