package unnamed;

/**
 * Navigation to the folders screen.
 */
public interface PlayerRouter {
    void openVirtualMusicians();
}
