/*
 * Holder for song rows. It adds author, rating, star and spacer views and a separate path for star
 * taps. One onClick serves both the row and the star. The star's view id routes to onStarClick, or
 * to the selection toggle in multi-select mode. Any other view falls through to the base row
 * handling.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.support.v4.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.garrimex.guitarsongs.donate.R;

public class CSAListAdapterViewHolder extends CDataListAdapterViewHolder
{
    public final TextView desc;
    public final TextView rating;
    public final ImageView favStar;
    public final Space space;
    public final View.OnClickListener mOnStarClickListener;

    private ISAListAdapterViewHolderObserver mObserver;

    public CSAListAdapterViewHolder(View view)
    {
        super(view);
        favStar = (ImageView) view.findViewById(R.id.ivFavouriteStar);
        desc = (TextView) view.findViewById(R.id.tvDesc);
        rating = (TextView) view.findViewById(R.id.tvRating);
        space = (Space) view.findViewById(R.id.vSpace);
        mOnStarClickListener = this;
    }

    @Override
    public void onClick(View v)
    {
        // The star and the row share this listener instance, so the view id tells them apart.
        if(v.getId()==R.id.ivFavouriteStar)
        {
            int position = getAdapterPosition();
            if(position != RecyclerView.NO_POSITION)
            {
                if(mIsMultiSelectMode)
                    mObserver.onClickItemInMultiSelectMode(v, position);
                else
                    mObserver.onStarClick(position);
            }
        }
        else
            super.onClick(v);
    }

    @Override
    public void setObserver(IDataListAdapterViewHolderObserver observer)
    {
        super.setObserver(observer);
        // The observer must also implement ISAListAdapterViewHolderObserver or this cast throws;
        // CSAListAdapter passes itself here through the base onBindViewHolder.
        mObserver = (ISAListAdapterViewHolderObserver)observer;
    }
}
