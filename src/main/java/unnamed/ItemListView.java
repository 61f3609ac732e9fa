/*
 * A dialog view that can also display one SubfolderDialogListener item.
 */
package unnamed;

public interface ItemListView extends DialogView2 {
    void showItem(SubfolderDialogListener item);
}
