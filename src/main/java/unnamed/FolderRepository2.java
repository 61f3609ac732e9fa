/*
 * Folder data contract: lookup by name, a stream of all folders, folder lookup for songs by id,
 * page sorting, and page ids by guid.
 */
package unnamed;

import java.util.List;

public interface FolderRepository2 {
    Single<GsFolder> getFolder(String name);

    ObservableChain<List<GsFolder>> getAllFolders();

    Single<GsFolder> findFolder(List<SongRecord> songs, int folderId);

    Subscribable sortPages(SongRecord song, int[] folderIds);

    Single<List<Integer>> loadPageIds(Guid guid);
}
