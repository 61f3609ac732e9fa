package unnamed;

/**
 * Links that leave the app: the store page and the YouTube search.
 */
public interface ExternalLinkRouter {
    void openStorePage();

    void setTitle(String query);
}
