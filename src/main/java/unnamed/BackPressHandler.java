package unnamed;

/**
 * Anything that can take a Back press; true means it has handled it.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
