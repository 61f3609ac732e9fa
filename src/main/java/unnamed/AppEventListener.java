/*
 * Listener interface adding a GsFolder event callback to the screen view callbacks.
 */
package unnamed;

public interface AppEventListener extends ScreenViewCallbacks {
    void onEvent(GsFolder obj);
}
