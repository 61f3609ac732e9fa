// Stand-in for the ads manager of the ad network, which can't be had here.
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
    public void onScreenShown(NamedItem screen) {
    }

    @Override
    public void onScreenHidden(NamedItem screen) {
    }

    @Override
    public void onScreenResumed(NamedItem screen) {
    }

    @Override
    public void onScreenPaused(NamedItem screen) {
    }

    @Override
    public void onScreenAdded(NamedItem screen) {
    }

    @Override
    public void onScreenRemoved(NamedItem screen) {
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void addListener(ScreenListener.Listener listener) {
    }
}
