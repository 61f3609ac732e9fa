package unnamed;

/**
 * A screen that can offer the Google Play services dialog (ListenerDialogFragment) under a tag.
 */
public interface EditorView extends DialogView {
    boolean canShowListenerDialog();

    void showListenerDialog(String tag);
}
