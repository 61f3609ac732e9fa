package unnamed;

/**
 * The playlist screen: sort (drag) mode on and off, and the message after songs were added.
 */
public interface PlaylistView extends PathReceiver {
    void setEditMode(boolean editMode);

    void showSongsAddedToPlaylist(String folderName);

    @Override
    default void onPathSelected(String folderName) {
        showSongsAddedToPlaylist(folderName);
    }
}
