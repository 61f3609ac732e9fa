package unnamed;

/**
 * Drag and swipe of list rows: the list that a row is moved in or swiped out of.
 */
public interface ItemTouchCallback {
    interface Listener {
        void removeItemAt(int position);

        void moveItem(int from, int to);
    }
}
