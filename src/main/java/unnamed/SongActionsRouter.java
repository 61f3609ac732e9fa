package unnamed;

/**
 * Navigation from a song's menu: its comments, complaint, editor, properties and song files.
 */
public interface SongActionsRouter {
    void onItemAdded(SongRecord sa);

    void onItemChanged(SongRecord sa);

    void onItemDeleted(SongRecord sa);

    void onItemOpened(SongRecord sa);

    void openSongFile(String songPath);
}
