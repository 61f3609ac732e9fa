package unnamed;

/**
 * Callbacks for an Item: an action named by a string, or a selection.
 */
public interface ItemActionListener {
    void onItemAction(Item item, String action);

    void onItemSelected(Item item);
}
