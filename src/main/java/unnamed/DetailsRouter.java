package unnamed;

/**
 * Navigation to the history screen.
 */
public interface DetailsRouter {
    void openNewsScreen();
}
