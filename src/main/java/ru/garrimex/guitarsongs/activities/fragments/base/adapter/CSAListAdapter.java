/*
 * Song list adapter for CSAConnection rows. Each row shows a name, an optional author line, a star
 * or drag handle and a rating badge. The constructor resolves icons and rating colours once.
 * onCreateViewHolder inflates the row and, when a subclass enables canDrag, makes presses on the
 * star view call startDrag. onInflateViewHolder fills the row on every bind. Star taps come back
 * from the holder through onStarClick and go on to the observer. Selection ids come from the song
 * GUID.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.donate.R;

public class CSAListAdapter extends CIndexableDataListAdapter<CSAConnection, CSAListAdapterViewHolder> implements ISAListAdapterViewHolderObserver
{
    /**
     * Drawable instances shared by every row.
     */
    private final Drawable mDragIcon;
    private final Drawable mStarFull;
    private final Drawable mStarEmpty;
    private final int mRatingBadColor;
    private final int mRatingGoodColor;
    private final int mRatingExcelentColor;

    private final ISAListAdapterObserver mObserver;
    /**
     * Fixed for the adapter's lifetime by the constructor, so changing them needs a new adapter.
     */
    private final boolean mIsStarInItemsAvailable;
    private final boolean mIsNeedShowAuthorName;

    public CSAListAdapter(Context context, ISAListAdapterObserver observer, boolean isStarInItemsAvailable, boolean isNeedShowAuthorName)
    {
        super(context, observer);
        mObserver = observer;
        mIsStarInItemsAvailable = isStarInItemsAvailable;
        mIsNeedShowAuthorName = isNeedShowAuthorName;

        TypedValue tv= new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resources.getDrawable with a Theme argument exists only from API 21; earlier levels use
        // the one-argument form.
        if(Build.VERSION.SDK_INT>=21)
        {
            theme.resolveAttribute(R.attr.star_full_icon, tv, true);
            mStarFull = context.getResources().getDrawable(tv.resourceId, theme);
            theme.resolveAttribute(R.attr.star_empty_icon, tv, true);
            mStarEmpty = context.getResources().getDrawable(tv.resourceId, theme);
            theme.resolveAttribute(R.attr.action_sort_icon, tv, true);
            mDragIcon = context.getResources().getDrawable(tv.resourceId, theme);
        }
        else
        {
            theme.resolveAttribute(R.attr.star_full_icon, tv, true);
            mStarFull = context.getResources().getDrawable(tv.resourceId);
            theme.resolveAttribute(R.attr.star_empty_icon, tv, true);
            mStarEmpty = context.getResources().getDrawable(tv.resourceId);
            theme.resolveAttribute(R.attr.action_sort_icon, tv, true);
            mDragIcon = context.getResources().getDrawable(tv.resourceId);
        }

        // These colours come from fixed colour resources rather than theme attributes; the Theme
        // overload of getColor needs API 23.
        if(Build.VERSION.SDK_INT>=23)
        {
            mRatingBadColor = context.getResources().getColor(R.color.list_item_rating_color_bad_dark, theme);
            mRatingGoodColor = context.getResources().getColor(R.color.list_item_rating_color_good_dark, theme);
            mRatingExcelentColor = context.getResources().getColor(R.color.list_item_rating_color_excelent_dark, theme);
        }
        else
        {
            mRatingBadColor = context.getResources().getColor(R.color.list_item_rating_color_bad_dark);
            mRatingGoodColor = context.getResources().getColor(R.color.list_item_rating_color_good_dark);
            mRatingExcelentColor = context.getResources().getColor(R.color.list_item_rating_color_excelent_dark);
        }
    }

    @Override
    public long getItemId(int position)
    {
        CSAConnection item = getItem(position);
        // The id is the upper 64 bits of the song UUID, and a null item gets 0. Items whose song
        // UUIDs share that upper half therefore share a selection state.
        return item == null ? 0 : item.getGuidSong().getMostSignificantBits();
    }

    @Override
    public CSAListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final View view = mLayoutInflater.inflate(R.layout.row_song_list, parent, false);
        final CSAListAdapterViewHolder holder = new CSAListAdapterViewHolder(view);

        // Hidden once at creation; on bind the author text is also skipped under the same flag.
        if(!mIsNeedShowAuthorName)
            holder.desc.setVisibility(View.GONE);

        // Checked only when a holder is created, so the touch listener exists only on holders made
        // while canDrag returned true.
        if (canDrag())
        {
            holder.favStar.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    int action = MotionEventCompat.getActionMasked(event);

                    // Both press and release call startDrag. Returning false leaves the event to
                    // the star view, so its click still fires.
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
                        startDrag(holder);

                    return false;
                }
            });
        }
        return holder;
    }

    /**
     * Hooks for subclasses; this class never starts a drag.
     */
    protected boolean canDrag()
    {
        return false;
    }

    protected void startDrag(CSAListAdapterViewHolder holder){};

    @Override
    protected void onInflateViewHolder(int position, CSAListAdapterViewHolder holder)
    {
        CSAConnection item = getItem(position);

        // Fewer than 13 section characters hides the spacer, and 13 or more shows it. With the
        // alphabet line off, mSections is empty, so the spacer is always hidden.
        if(mSections.length() < 13)
            holder.space.setVisibility(View.GONE);
        else
            holder.space.setVisibility(View.VISIBLE);

        // A null item shows "..." and takes the user text colour below.
        holder.name.setText(item != null ? item.getName() : "...");
        if(mIsNeedShowAuthorName)
            holder.desc.setText(item != null ? item.getAuthor().getName() : "");

        if(item != null && item.getSong().isSystem())
            holder.name.setTextColor(mSystemTextColor);
        else
            holder.name.setTextColor(mUserTextColor);

        // Drag mode shows the drag icon whatever mIsStarInItemsAvailable says.
        if (mIsDragMode)
        {
            holder.favStar.setVisibility(View.VISIBLE);
            holder.favStar.setImageDrawable(mDragIcon);
        }
        else
        {
            if (mIsStarInItemsAvailable)
            {
                holder.favStar.setVisibility(View.VISIBLE);

                if (item != null && item.getSong().isFav())
                    holder.favStar.setImageDrawable(mStarFull);
                else
                    holder.favStar.setImageDrawable(mStarEmpty);
            }
            else
                holder.favStar.setVisibility(View.GONE);
        }
        // Attached on every bind, even when the star is hidden. The holder tells a star tap from a
        // row tap by view id.
        holder.favStar.setOnClickListener(holder.mOnStarClickListener);

        // A null item counts as rating 0. For example, 37 shows "3,7" and gets the good style,
        // since 37 is at least 30 but below 40. 45 shows "4,5" with the excellent style, 12 shows
        // "1,2" with the bad style, and 0 or below hides the badge.
        int val = item != null ? item.getRating() : 0;
        if (val > 0)
        {
            holder.rating.setText(String.valueOf(val/10) + "," + String.valueOf(val%10));
            if(val >= 40)
            {
                holder.rating.setBackgroundResource(R.drawable.textline_rating_item_excelent);
                holder.rating.setTextColor(mRatingExcelentColor);
            }
            else if(val >= 30)
            {
                holder.rating.setBackgroundResource(R.drawable.textline_rating_item_good);
                holder.rating.setTextColor(mRatingGoodColor);
            }
            else
            {
                holder.rating.setBackgroundResource(R.drawable.textline_rating_item_bad);
                holder.rating.setTextColor(mRatingBadColor);
            }
            holder.rating.setVisibility(View.VISIBLE);
        }
        else
            holder.rating.setVisibility(View.GONE);
    }

    @Override
    public void onStarClick(int position)
    {
        mObserver.onStarClick(position);
    }
}
