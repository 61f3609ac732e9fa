/*
 * Screen view callbacks with a connect step that can fail with ErrorCodeException.
 */
package unnamed;

    public interface ConnectableView extends ScreenViewCallbacks {
        void connect() throws ErrorCodeException;
    }
