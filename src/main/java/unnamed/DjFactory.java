package unnamed;

/**
 * Stores the flags of a song's edit data; the write runs when the result is subscribed.
 */
public interface DjFactory {
    Subscribable toDj(SedRecord sed);
}
