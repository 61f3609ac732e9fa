/*
 * Folder operations backed by a LibraryRepository. The constructor fetches the repository's folder
 * stream once, subscribes to it with the shared no-op list and error handlers, and keeps that
 * subscription so destroy can reset it. getAllFolders returns that same stream object. The other
 * methods each forward to a single repository call: creating a folder from songs, saving a named
 * folder, counting songs for a guid, and adding a song to folders.
 */
package unnamed;

import java.util.List;

public final class FolderManager
extends BasePresenter3
implements FolderRepository2 {
    private final LibraryRepository db;
    private final ObservableChain<List<GsFolder>> folders;
    private final Flaggable foldersSubscription;

    public FolderManager(GsContext gsContext, AppPreferences2 preferencesStore, Analytics analytics, LibraryRepository libraryRepository) {
        super(gsContext, preferencesStore, analytics);
        this.db = libraryRepository;
        this.folders = libraryRepository.observeFolders();
        this.foldersSubscription = this.folders.subscribe(EmptyListHandler.INSTANCE, EmptyErrorHandler.INSTANCE);
    }

    @Override
    public Single<GsFolder> findFolder(List<SongRecord> list, int n) {
        wb.e(list, "csas");
        return this.db.createFolderFromSongs(list, n);
    }

    @Override
    public Single<GsFolder> getFolder(String string) {
        wb.e(string, "folderName");
        GsFolder gsFolder = new GsFolder(0, string, 0L, false, false, 0, 53, null);
        return this.db.saveFolder(gsFolder);
    }

    @Override
    public ObservableChain<List<GsFolder>> getAllFolders() {
        return this.folders;
    }

    @Override
    public Single<List<Integer>> loadPageIds(Guid guid) {
        wb.e(guid, "songGuid");
        return this.db.getSongsCount(guid);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base cleanup and releases the subscription made in the constructor.
        this.foldersSubscription.reset();
    }

    @Override
    public Subscribable sortPages(SongRecord songRecord, int[] arrn) {
        wb.e(songRecord, "csa");
        wb.e(arrn, "folderIds");
        return this.db.addSongsToFolders(songRecord, arrn);
    }
}
