package unnamed;

/**
 * Callbacks of a text input dialog: the text entered (on OK), and its dismissal.
 */
public interface ItemActionListener {
    void onItemAction(PickerDialogView dialog, String text);

    void onItemSelected(PickerDialogView dialog);
}
