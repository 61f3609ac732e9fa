/*
 * A DialogView2 that takes an ItemActionListener to receive its result.
 */
package unnamed;

public interface PickerDialogView extends DialogView2 {
    void setResultListener(ItemActionListener listener);
}
