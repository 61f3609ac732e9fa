/*
 * Dialog view type whose onItemPicked takes a DialogListener3.
 */
package unnamed;

public interface ItemPickerView extends DialogView2 {
    void onItemPicked(DialogListener3 dialogListener3);
}
