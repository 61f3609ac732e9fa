package unnamed;

/**
 * The root screens of the side panel menu.
 */
public interface Navigator {
    void openSongs();

    void openFavorites();

    void openMySongs();

    void openPlaylists();

    void openHistory();

    void openFolders();

    void openChords();

    void openFaq();

    void openSettings();
}
