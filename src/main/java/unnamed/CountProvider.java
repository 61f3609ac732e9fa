/*
 * Extends ItemsView with a getter for an item count.
 */
package unnamed;

public interface CountProvider extends ItemsView {
    int getItemCount();
}
