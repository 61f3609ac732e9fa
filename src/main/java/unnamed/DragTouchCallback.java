package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves playlist rows up and down while drag is enabled (sort mode). A drag starts from the row's
 * handle (DraggableAdapter.DragObserver), not from a long press; rows are not swiped.
 */
public final class DragTouchCallback extends ItemTouchHelper.Callback {
    private final DraggableAdapter adapter;
    private boolean dragEnabled;

    public DragTouchCallback(DraggableAdapter adapter) {
        wb.e(adapter, "adapter");
        this.adapter = adapter;
    }

    public final void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(this.dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        this.adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
