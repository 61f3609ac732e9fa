package unnamed;

/**
 * Navigation to the favourites and own songs.
 */
public interface HistoryRouter {
    void openFavorites();

    void openMyMusic();
}
