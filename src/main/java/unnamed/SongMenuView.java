package unnamed;

/**
 * The song screen's view for the song's own menu: its rating dialog.
 */
public interface SongMenuView extends DialogView {
    void showSongOptions(String tag, Song song);
}
