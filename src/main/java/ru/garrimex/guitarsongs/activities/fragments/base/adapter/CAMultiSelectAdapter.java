/*
 * Adds multi-row selection to a RecyclerView adapter, keyed by item id rather than by position.
 * activateMultiSelectMode enters the mode, records the first id and asks the observer to start an
 * ActionMode with this adapter as its callback. Taps made in the mode then reach
 * onClickItemInMultiSelectMode, which toggles ids. Every ActionMode callback is forwarded to the
 * observer. onDestroyActionMode leaves the mode, clears the set and redraws all rows. Subclasses
 * supply getItem and must return ids from getItemId that stay the same across calls, since
 * selection is stored and tested only through them.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.os.Build;
import android.support.v7.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class CAMultiSelectAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ActionMode.Callback, IAMultiselectAdapterViewHolderObserver
{
    protected abstract E getItem(int position);

    /**
     * Set only by activateMultiSelectMode and cleared only by onDestroyActionMode.
     */
    private boolean mIsMultiSelectMode = false;
    private IAMultiSelectAdapterObserver mMultiSelectListener;
    /**
     * Holds ids, not positions, so a selection follows its item when rows move; adding an id twice
     * has no effect.
     */
    private final Set<Long> mSelectedItems = new HashSet<>();
    private ActionMode mActionMode;

    public void setMultiSelectObserver(IAMultiSelectAdapterObserver observer)
    {
        mMultiSelectListener = observer;
    }

    public boolean isMultiSelectMode()
    {
        return mIsMultiSelectMode;
    }

    public int getSelectedItemCount()
    {
        return mSelectedItems.size();
    }

    public boolean isSelected(int position)
    {
        // Two items that return the same id share one selection state.
        long id = getItemId(position);
        return mSelectedItems.contains(id);
    }

    public boolean isEmpty()
    {
        return (getItemCount() == 0);
    }

    @Override
    public void onBindViewHolder(VH holder, int position)
    {
        // API level 11 is where View.setActivated appears, so older devices fall back to the
        // selected state; row backgrounds must react to whichever state is set.
        if (Build.VERSION.SDK_INT >= 11)
            holder.itemView.setActivated(isSelected(position));
        else
            holder.itemView.setSelected(isSelected(position));
    }

    @Override
    public void onClickItemInMultiSelectMode(View view, int position)
    {
        long itemId = getItemId(position);

        // Toggles the id, so a second tap on a selected row deselects it.
        if(mSelectedItems.contains(itemId))
            mSelectedItems.remove(itemId);
        else
            mSelectedItems.add(itemId);

        // Rebinds only this row, so onBindViewHolder refreshes its activated state.
        notifyItemChanged(position);

        // Removing the last id finishes the action mode, which leads to onDestroyActionMode and
        // leaves the mode; otherwise the observer hears of the change. Nothing here runs without
        // an observer.
        if(mMultiSelectListener != null)
            if(mSelectedItems.isEmpty())
                mActionMode.finish();
            else
                mMultiSelectListener.onClickItemInMultiSelectMode();
    }

    public void activateMultiSelectMode(int position)
    {
        // Ignored while already in the mode, so a repeated call neither adds an id nor starts a
        // second action mode.
        if(!mIsMultiSelectMode)
        {
            mIsMultiSelectMode = true;
            mSelectedItems.add(getItemId(position));
            if(mMultiSelectListener != null)
                mActionMode = mMultiSelectListener.startActionMode(this);
            // Full rebind so every visible row shows its new state.
            notifyDataSetChanged();
            if(mMultiSelectListener != null)
                mMultiSelectListener.onClickItemInMultiSelectMode();
        }
    }

    public ArrayList<E> getSelectedItems()
    {
        // Scans every position, so the cost grows with the list length, and results come in list
        // order, not in the order items were selected.
        ArrayList<E> result = new ArrayList<>();
        final int count = getItemCount();

        for(int i = 0; i<count; i++)
        {
            if(isSelected(i))
                result.add(getItem(i));
        }

        return result;
    }

    public ArrayList<Integer> getSelectedItemsPositions()
    {
        ArrayList<Integer> result = new ArrayList<>();
        final int count = getItemCount();

        for(int i = 0; i<count; i++)
        {
            if(isSelected(i))
                result.add(i);
        }

        return result;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        return (mMultiSelectListener != null ? mMultiSelectListener.onCreateActionMode(mode, menu) : false);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return (mMultiSelectListener != null ? mMultiSelectListener.onPrepareActionMode(mode, menu) : false);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        // Menu actions reach the observer only while at least one item is selected; otherwise they
        // are reported unhandled.
        return (mMultiSelectListener != null && getSelectedItemCount() > 0 ? mMultiSelectListener.onActionItemClicked(mode, item) : false);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        // The guard makes a repeated destroy a no-op for selection state, while the observer is
        // still told each time.
        if(mIsMultiSelectMode)
        {
            mIsMultiSelectMode = false;
            mSelectedItems.clear();
            notifyDataSetChanged();
        }

        if(mMultiSelectListener != null)
            mMultiSelectListener.onDestroyActionMode(mode);
    }
}
