/*
 * Operations a list view offers for leaving selection mode, reading or setting selected positions,
 * and refreshing rows.
 */
package unnamed;

import java.util.List;

public interface SelectionView {
    void leaveSelectionMode(boolean redraw);

    List<Integer> getSelectedPositions();

    void selectItem(int position);

    void notifyDataSetChanged();

    void notifyItemChanged(int position);
}
