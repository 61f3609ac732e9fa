package unnamed;

/**
 * Navigation into playlist and folder files.
 */
public interface FolderRouter {
    void openPlaylistFile(String path);
}
