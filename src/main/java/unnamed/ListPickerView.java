/*
 * Empty extension of ItemsView, giving a separate type whose contract is exactly that of
 * ItemsView.
 */
package unnamed;

public interface ListPickerView extends ItemsView {
}
