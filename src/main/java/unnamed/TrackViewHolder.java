/*
 * Holds a track row's views, which are found once by id when the holder is constructed, and splits
 * its clicks. A tap on the favourite star goes to the observer's onFavouriteClick with the row
 * position; any other tap goes to the superclass handler.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

public final class TrackViewHolder extends ClickableViewHolder {
    /**
     * Also passed to the superclass; kept here with its own type so that getListener can return a
     * TrackObserver and reach onFavouriteClick.
     */
    private final TrackObserver observer;
    private final ImageView favouriteView;
    private final TextView nameView;
    private final TextView descView;
    private final TextView ratingView;
    private final Space spacer;

    public interface TrackObserver extends ClickableViewHolder.ItemClickListener {
        void onFavouriteClick(int position);
    }
    
    public final TextView getDescView() {
        return this.descView;
    }
    
    public final ImageView getFavouriteView() {
        return this.favouriteView;
    }
    
    public final TextView getNameView() {
        return this.nameView;
    }
    
    @Override
    public TrackViewHolder.TrackObserver getListener() {
        return this.observer;
    }
    
    public final TextView getRatingView() {
        return this.ratingView;
    }
    
    public final Space getSpacer() {
        return this.spacer;
    }
    
    public TrackViewHolder(View view, TrackObserver observer) {
        super(view, observer);
        wb.e(view, "view");
        wb.e(observer, "observer");
        this.observer = observer;
        // All five child views are looked up once here, so binding code can reach them through the
        // getters without searching again.
        TextView textView = (TextView)view.findViewById(R.id.tvName);
        wb.d(textView, "view.findViewById(R.id.tvName)");
        this.nameView = textView;
        ImageView imageView = (ImageView)view.findViewById(R.id.ivFavouriteStar);
        wb.d(imageView, "view.findViewById(R.id.ivFavouriteStar)");
        this.favouriteView = imageView;
        TextView textView2 = (TextView)view.findViewById(R.id.tvDesc);
        wb.d(textView2, "view.findViewById(R.id.tvDesc)");
        this.descView = textView2;
        TextView textView3 = (TextView)view.findViewById(R.id.tvRating);
        wb.d(textView3, "view.findViewById(R.id.tvRating)");
        this.ratingView = textView3;
        Space space = (Space)view.findViewById(R.id.vSpace);
        wb.d(space, "view.findViewById(R.id.vSpace)");
        this.spacer = space;
    }
    
    @Override
    public void onClick(View v) {
        wb.e(v, "v");
        int visibleAdapterIndex = this.getAdapterPosition();
        // A position of -1 means the holder has no adapter position, so the click is dropped
        // rather than reported for a row that cannot be identified.
        if (visibleAdapterIndex == -1) {
            return;
        }
        // Only the star view gets special handling; clicks on any other view fall through to the
        // superclass.
        if (!(v.getId() == R.id.ivFavouriteStar)) {
            super.onClick(v);
        }
        else {
            this.getListener().onFavouriteClick(visibleAdapterIndex);
        }
    }
}
