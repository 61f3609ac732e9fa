/*
 * Callbacks for toggling, selecting, removing and moving SelectionListener items; a move also
 * gives the new position.
 */
package unnamed;

public interface TrackListener2 {

    void onItemToggled(SelectionListener item, boolean selected);

    void onItemRemoved(SelectionListener item);

    void onItemMoved(SelectionListener item2, int newPos);

    void onItemSelected(SelectionListener item, boolean selected);
}
