package unnamed;

/**
 * A screen part's saved-state hooks, and its release when the screen goes.
 */
public interface ScreenLifecycle extends ScreenLifecycleHooks {
    void destroy();
}
