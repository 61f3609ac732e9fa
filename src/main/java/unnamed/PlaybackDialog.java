/*
 * Dialog that can be shown, given a listener and callback, and queried for its state.
 */
package unnamed;

public interface PlaybackDialog {
    void show();

    void setListener(IAdsAvailability listener);
    void setCallback(NamedItem callback);

    boolean isShown();

    boolean isLoading();
}
