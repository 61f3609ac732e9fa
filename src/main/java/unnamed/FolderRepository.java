/*
 * Declares folder operations: listing a parent's child folders, searching by phrase, and renaming.
 */
package unnamed;

public interface FolderRepository {

    Single<GsFolder> getChildFolders(GsFolder parent);

    Single<GsFolder> searchFolders(String phrase, boolean strict);

    Subscribable renameFolder(GsFolder folder, String name);

}
