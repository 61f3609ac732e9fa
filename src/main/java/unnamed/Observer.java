package unnamed;

/**
 * Told by the view settings dialog when its settings are confirmed and when it closes.
 */
public interface Observer {
    void onModeSelected(ObserverOwner dialog, DialogMode mode);

    void onDialogClosed(ObserverOwner dialog);
}
