package unnamed;

/**
 * Navigation to the database information and the links screen.
 */
public interface InfoRouter {
    void hideProgress();

    void navigateToAbout();
}
