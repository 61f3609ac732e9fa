package unnamed;

/**
 * The ads manager of PolicyManager when no ads are served: ads are never shown nor ready, and the
 * screen events change nothing.
 */
final class DataServiceImpl implements ScreenListener {

    DataServiceImpl(GsContext gsContext) {
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void onScreenShown(Screen2 screen) {
    }

    @Override
    public void onScreenHidden(Screen2 screen) {
    }

    @Override
    public void onScreenResumed(Screen2 screen) {
    }

    @Override
    public void onScreenPaused(Screen2 screen) {
    }

    @Override
    public void onScreenAdded(Screen2 screen) {
    }

    @Override
    public void onScreenRemoved(Screen2 screen) {
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void addListener(ScreenListener.Listener listener) {
    }
}
