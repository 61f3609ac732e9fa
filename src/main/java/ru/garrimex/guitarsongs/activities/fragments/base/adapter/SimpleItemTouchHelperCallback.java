/*
 * Adapts ItemTouchHelper to an ItemTouchHelperAdapter: one flag, changed through setDragEnabled,
 * gates both long-press dragging and the vertical drag flags, and each move is passed to the
 * adapter as source and target positions.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves rows up and down by dragging while drag mode is on; swiping is off. The adapter changes
 * its list on each move.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback
{
    private final ItemTouchHelperAdapter mAdapter;
    /**
     * Off until setDragEnabled(true); it is read again on each getMovementFlags call, so a change
     * applies to the next gesture.
     */
    private boolean mIsDragEnabled = false;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter)
    {
        mAdapter = adapter;
    }

    public boolean isDragEnabled()
    {
        return mIsDragEnabled;
    }

    public void setDragEnabled(boolean isDragEnabled)
    {
        mIsDragEnabled = isDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return mIsDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        int dragFlags = mIsDragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        // Swipe flags are 0, so no swipe gesture reaches onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // True tells ItemTouchHelper the move took place, so dragging continues from the new
        // position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
