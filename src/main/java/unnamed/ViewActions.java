package unnamed;

/**
 * View contract with no return values. Implementations decide how each message, dialog, flag or
 * count is shown.
 */
public interface ViewActions {
    public void hide();

    public void setFlag(String name, boolean value);

    public void setVisible(boolean visible);

    public void showCount(String name, int count);

    public void showDialog(String title, String message, String action, String tag);

    public void showError(String error);

    public void showMessage(String message);

    public void showText(String text);

    public void showTitledMessage(String title, String message);
}
