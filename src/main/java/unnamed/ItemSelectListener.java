/*
 * Callback that receives the Author of a selected item.
 */
package unnamed;

public interface ItemSelectListener {
    void onItemSelected(Author author);
}
