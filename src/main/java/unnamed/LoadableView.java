/*
 * Adds show and hide loading callbacks to the screen callbacks.
 */
package unnamed;

public interface LoadableView extends ScreenViewCallbacks {
    void hideLoading();

    void showLoading();
}
