/*
 * Adds a multi-selection mode to a list adapter and tracks selected items by item ID rather than
 * by position. selectItem switches the mode on. While the mode is on, a click toggles that item's
 * ID instead of reaching the normal click handler; the row is redrawn and the observer receives
 * every selected position. Binding marks selected rows as activated. leaveSelectionMode empties
 * the set and switches the mode off.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class MultiSelectAdapter<E, VH extends ClickableViewHolder> extends DataSourceAdapter<E, VH>
        implements SelectionView {
    /**
     * Holds IDs from getItemId. Positions are worked out from these IDs each time they are needed,
     * so the set holds no positions that could go stale.
     */
    private final HashSet<Long> selectedIds;
    private final MultiSelectObserver observer2;
    private boolean selectionMode;

    public MultiSelectAdapter(
            Context context, SortableList<? extends E> dataSource, MultiSelectObserver multiSelectObserver) {
        super(context, (SortableList<E>) dataSource, multiSelectObserver);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(multiSelectObserver, "multiSelectObserver");
        observer2 = multiSelectObserver;
        selectedIds = new HashSet<>();
    }

    @Override
    public void onItemClick(int position) {
        if (!selectionMode) {
            super.onItemClick(position);
            return;
        }
        // In selection mode, rows refused by canSelect ignore clicks entirely.
        if (!canSelect(position)) {
            return;
        }
        long id = getItemId(position);
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
        notifyItemChanged(position);
        // Reports every selected position, not only the toggled one. When the last item is
        // deselected the list is empty, but selection mode stays on.
        observer2.onSelectionChanged(getSelectedPositions());
    }

    // Leaves selection mode; when the flag is set, the previously selected items are redrawn.
    @Override
    public void leaveSelectionMode(boolean redraw) {
        // Positions are collected before clearing, because afterwards isSelected is false
        // everywhere and the rows to redraw could not be found.
        Iterable<Integer> positions = getSelectedPositions();
        selectedIds.clear();
        if (redraw) {
            for (Integer position : positions) {
                notifyItemChanged(position.intValue());
            }
        }
        selectionMode = false;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (selectionMode) {
            return;
        } else if (!canSelect(position)) {
            return;
        }
        super.onItemLongClick(view, position);
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public List<Integer> getSelectedPositions() {
        // Checks each position from 0 to getItemCount()-1, so the cost grows with the whole list.
        // For five items with those at positions 1 and 3 selected, it returns [1, 3].
        Iterable<Integer> positions = RangesKt.until(0, getItemCount());
        List<Integer> selected = new ArrayList<>();
        for (Integer position : positions) {
            if (this.isSelected(position.intValue())) {
                selected.add(position);
            }
        }
        return selected;
    }

    @Override
    public void selectItem(int position) {
        if (selectionMode) {
            return;
        }
        // The flag is set first so that the following onItemClick takes the toggle branch and
        // selects this item.
        selectionMode = true;
        onItemClick(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Set on every bind so that a recycled row does not keep the state of the item it showed
        // before.
        holder.itemView.setActivated(isSelected(position));
        super.onBindViewHolder(holder, position);
    }

    protected boolean isSelected(int position) {
        long id = getItemId(position);
        return selectedIds.contains(id);
    }

    /**
     * Returns true for every position here. Subclasses can override it to keep rows out of click
     * toggling and out of long-press handling.
     */
    public boolean canSelect(int position) {
        return true;
    }

    public interface MultiSelectObserver extends DataSourceAdapter.OnItemActionListener {
        public void onSelectionChanged(List<Integer> positions);
    }
}
