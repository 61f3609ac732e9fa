package unnamed;

/**
 * Navigation from a song's menu: its comments, complaint, editor, properties and song files.
 */
public interface SongActionsRouter {
    void onItemAdded(Song sa);

    void onItemChanged(Song sa);

    void onItemDeleted(Song sa);

    void onItemOpened(Song sa);

    void openSongFile(String songPath);
}
