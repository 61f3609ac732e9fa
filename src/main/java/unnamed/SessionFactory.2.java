package unnamed;

public interface SessionFactory {
    /**
     * Builds a Subscribable for the given song.
     */
    Subscribable create(Song song);
}
