package unnamed;

/**
 * Sharing through the system chooser.
 */
public interface ShareRouter {
    void showItems(UriWrapper uri);
}
