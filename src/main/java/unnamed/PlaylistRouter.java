package unnamed;

/**
 * Navigation to the playlists.
 */
public interface PlaylistRouter {
    void openPlaylists();
}
