package unnamed;

/**
 * Told when an ExtraDialogView is dismissed.
 */
public interface Result {
    void onDialogDismissed(ExtraDialogView dialog);
}
