/*
 * Binds entities held in an ArrayList to RecyclerView rows and routes each row's clicks back to an
 * observer. On each bind, the multi-select base first marks the row as selected or not. The
 * adapter then gives the holder itself as observer and copies the current multi-select and drag
 * flags into it. Last, onInflateViewHolder lets the subclass fill the views. Plain taps and long
 * presses go straight to the observer passed to the constructor. Drag moves and swipe dismissals
 * rewrite mList in place. Two text colours are read from the theme once, for subclasses to apply.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import ru.garrimex.guitarsongs.donate.R;

public abstract class CDataListAdapter<E, VH extends CDataListAdapterViewHolder> extends CAMultiSelectAdapter<E, VH> implements IDataListAdapterViewHolderObserver, ItemTouchHelperAdapter
{
    /**
     * Resolved once in the constructor from the theme attributes for system and normal list item
     * text.
     */
    protected final int mSystemTextColor;
    protected final int mUserTextColor;

    @Override
    public E getItem(int position)
    {
        return mList.get(position);
    }

    private final IDataListAdapterObserver mObserver;
    /**
     * Null until setList; getItemCount reports 0 meanwhile. setList stores the caller's list
     * object itself.
     */
    protected ArrayList<E> mList = null;
    protected final LayoutInflater mLayoutInflater;
    protected boolean mIsDragMode = false;
    protected boolean mIsAlphabetLineEnabled = false;

    public CDataListAdapter(Context context, IDataListAdapterObserver observer)
    {
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mObserver = observer;

        TypedValue tv= new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resources.getColor with a Theme argument exists only from API 23; earlier levels use the
        // one-argument form.
        if(Build.VERSION.SDK_INT>=23)
        {
            theme.resolveAttribute(R.attr.listItemSystemTextColor, tv, true);
            mSystemTextColor = context.getResources().getColor(tv.resourceId, theme);
            theme.resolveAttribute(R.attr.listItemNormalTextColor, tv, true);
            mUserTextColor = context.getResources().getColor(tv.resourceId, theme);
        }
        else
        {
            theme.resolveAttribute(R.attr.listItemSystemTextColor, tv, true);
            mSystemTextColor = context.getResources().getColor(tv.resourceId);
            theme.resolveAttribute(R.attr.listItemNormalTextColor, tv, true);
            mUserTextColor = context.getResources().getColor(tv.resourceId);
        }
    }

    protected abstract void onInflateViewHolder(int position, VH holder);

    @Override
    public void onBindViewHolder(VH holder, int position)
    {
        super.onBindViewHolder(holder, position);

        holder.itemView.setOnClickListener(holder.mOnClickListener);
        holder.itemView.setOnLongClickListener(holder.mOnLongClickListener);
        holder.setObserver(this);
        // The flags are copied at bind time, so a holder sees a mode change only after its row is
        // rebound.
        holder.mIsMultiSelectMode = isMultiSelectMode();
        holder.mIsDragMode = mIsDragMode;
        onInflateViewHolder(position, holder);
    }

    @Override
    public int getItemCount()
    {
        return (mList == null ? 0 : mList.size());
    }

    @Override
    public void onClick(int position)
    {
        mObserver.onClick(position);
    }

    @Override
    public void onLongClick(View view, int position)
    {
        mObserver.onLongClick(view, position);
    }

    public void remove(E item)
    {
        // Removes the first equal element and sends no change notice, so the caller must notify
        // the adapter.
        mList.remove(item);
    }

    public void setList(ArrayList<E> list)
    {
        mList = list;
    }

    public ArrayList<E> getList()
    {
        return mList;
    }

    @Override
    public void onItemDismiss(int position)
    {
        // Removes by index and reports that single removal, so the rows after it shift up by one.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition)
    {
        // Adjacent swaps walk the item to its target. For example, moving from 1 to 3 swaps (1,2)
        // and then (2,3): the item lands at 3 and items 2 and 3 each move up one. That matches the
        // single notifyItemMoved below.
        if (fromPosition < toPosition)
        {
            for (int i = fromPosition; i < toPosition; i++)
            {
                Collections.swap(mList, i, i + 1);
            }
        } else
        {
            for (int i = fromPosition; i > toPosition; i--)
            {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setDragMode(boolean isDragMode)
    {
        // No redraw happens here, so rows must be rebound before holders see the new flag.
        mIsDragMode = isDragMode;
    }

    public void setAlphabetLineEnabled(boolean alphabetLineEnabled)
    {
        // Read by CIndexableDataListAdapter.setList, so it must be set before the list is given.
        mIsAlphabetLineEnabled = alphabetLineEnabled;
    }
}
