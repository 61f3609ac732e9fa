package unnamed;

/**
 * Saves a song changed while it plays, e.g. its scroll speed.
 */
public interface PlaybackInteractor {
    Subscribable updateSong(Song song);
}
