package unnamed;

/**
 * Start and end of the program's screens: the songs root, the empty-database screen, Back and restart.
 */
public interface QueueRouter {
    void start();

    void openRefreshScreen();

    void goBack();

    void onClose();
}
