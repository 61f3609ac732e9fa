/*
 * Row holder that turns view clicks into position-based calls on its observer. It reads the
 * adapter position when the click happens and drops clicks on rows that have none. The mode flags
 * are written by the adapter on each bind. They decide whether a tap toggles selection or counts
 * as a plain click, and whether a long press is handled.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ru.garrimex.guitarsongs.donate.R;

public class CDataListAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{
    public final TextView name;
    public boolean mIsDragMode;
    public boolean mIsMultiSelectMode;
    /**
     * Both listeners are the holder itself. They are exposed as fields so the adapter can attach
     * them to itemView on bind and a subclass can reuse them.
     */
    public final View.OnClickListener mOnClickListener;
    public final View.OnLongClickListener mOnLongClickListener;
    private IDataListAdapterViewHolderObserver mObserver;

    public CDataListAdapterViewHolder(View view)
    {
        super(view);
        name = (TextView) view.findViewById(R.id.tvName);

        mOnClickListener = this;
        mOnLongClickListener = this;
    }

    @Override
    public void onClick(View v)
    {
        int position = getAdapterPosition();
        // NO_POSITION covers a row that has been removed or is awaiting layout, and such clicks
        // are ignored.
        if(position != RecyclerView.NO_POSITION)
        {
            if(mIsMultiSelectMode)
                mObserver.onClickItemInMultiSelectMode(v, position);
            else
                mObserver.onClick(position);
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        boolean result = false;

        int position = getAdapterPosition();

        // Long presses are not handled in multi-select mode, and false tells the view system so.
        if(position != RecyclerView.NO_POSITION && !mIsMultiSelectMode)
        {
            mObserver.onLongClick(v, position);
            result = true;
        }

        return result;
    }

    /**
     * Must be set before any click arrives, since both handlers call it without a null check; the
     * adapter sets it on every bind.
     */
    public void setObserver(IDataListAdapterViewHolderObserver observer)
    {
        mObserver = observer;
    }
}
