/*
 * Display contract for an import screen, through which a presenter sets subtitle, loading, empty,
 * progress and enabled states and shows messages or errors.
 */
package unnamed;

public interface ImportView extends DialogView {
    void setSubtitle(String string);

    void setLoading(boolean isLoading);

    void setEmpty(boolean empty);

    void showMessage(String message);

    void showError(String message);

    void setProgressVisible(boolean isVisible);

    void setEnabled(boolean enabled);

}
