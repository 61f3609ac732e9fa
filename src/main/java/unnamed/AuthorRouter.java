package unnamed;

/**
 * Navigation to a user's songs.
 */
public interface AuthorRouter {
    void onSongSelected(SongStat user);
}
