package unnamed;

/**
 * Saves a song's own settings (its rating among them).
 */
public interface SongUpdater {
    /**
     * Builds a Subscribable for the given song.
     */
    Subscribable create(Song song);
}
