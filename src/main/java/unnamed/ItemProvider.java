/*
 * Gives an item's state, its index and whether it is checked.
 */
package unnamed;

public interface ItemProvider {
	ItemInfo getState();

	public int getIndex();

	public boolean isChecked();
}
