package unnamed;

/**
 * Writes a song's favourite flag; the returned task completes once the flag is stored.
 */
public interface ToggleInteractor {
    Subscribable setFavorite(Guid guid, boolean favorite);
}
