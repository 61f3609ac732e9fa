package unnamed;

/**
 * Navigation to search results for a text.
 */
public interface SearchRouter {
    void showMessage(String text);
}
