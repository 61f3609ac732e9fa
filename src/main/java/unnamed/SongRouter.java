package unnamed;

/**
 * Opens and closes the song text screen in the current activity.
 */
public interface SongRouter {
    void showLoading();

    void hideLoading();
}
