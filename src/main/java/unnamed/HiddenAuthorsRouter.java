package unnamed;

/**
 * Navigation to the hidden authors list.
 */
public interface HiddenAuthorsRouter {
    void openHiddenAuthors();
}
