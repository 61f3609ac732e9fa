/*
 * Holds the views of one storage row and sends clicks to its observer. onClick resolves the
 * adapter position first and sends star clicks to onFavouriteClick; any other click goes to the
 * superclass. The constructor looks up five child views once, so binding code can use the getters
 * without searching the view again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ItemViewHolder2 extends ClickableViewHolder {
    /**
     * Kept in this narrower type so getListener can offer onFavouriteClick without a cast.
     */
    @NotNull private final ItemViewHolder2.ViewHolderObserver observer;
    @NotNull private final TextView nameText;
    @NotNull private final ImageView favouriteStar;
    @NotNull private final TextView ratingText;
    @NotNull private final TextView descText;
    @NotNull private final View progressRow;

    @NotNull
    public final TextView getNameText() {
        return this.nameText;
    }

    @NotNull
    public final ImageView getFavouriteStar() {
        return this.favouriteStar;
    }

    @NotNull
    public final TextView getRatingText() {
        return this.ratingText;
    }

    @NotNull
    public final TextView getDescText() {
        return this.descText;
    }

    @NotNull
    public final View getProgressRow() {
        return this.progressRow;
    }

    @NotNull
    @Override
    public ViewHolderObserver getListener() {
        return this.observer;
    }

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int position = getAdapterPosition();
        // -1 means the holder has no adapter position at the moment, so the click is dropped
        // instead of passing an invalid index on.
        if (position == -1) return;

        // Clicks are told apart by the view's id: the star goes to onFavouriteClick, and anything
        // else goes through the superclass's normal row click.
        if (v.getId() == R.id.ivFavouriteStar)
        {
            getListener().onFavouriteClick(position);
        }
        else
        {
            super.onClick(v);
        }
    }

    public ItemViewHolder2(@NotNull View view, @NotNull ItemViewHolder2.ViewHolderObserver observer) {
        super(view, observer);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(observer, "observer");

        this.observer = observer;
        // Each lookup is null-checked, so a layout missing one of these ids fails here rather than
        // at first use.
        TextView tvName = view.findViewById(R.id.tvName);
        Intrinsics.checkNotNullExpressionValue(tvName, "view.findViewById(R.id.tvName)");
        this.nameText = tvName;
        ImageView ivFavourite = view.findViewById(R.id.ivFavouriteStar);
        Intrinsics.checkNotNullExpressionValue(ivFavourite, "view.findViewById(R.id.ivFavouriteStar)");
        this.favouriteStar = ivFavourite;
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        Intrinsics.checkNotNullExpressionValue(tvDesc, "view.findViewById(R.id.tvDesc)");
        this.descText = tvDesc;
        TextView tvRating = view.findViewById(R.id.tvRating);
        Intrinsics.checkNotNullExpressionValue(tvRating, "view.findViewById(R.id.tvRating)");
        this.ratingText = tvRating;
        View rowProgress = view.findViewById(R.id.rowProgress);
        Intrinsics.checkNotNullExpressionValue(rowProgress, "view.findViewById(R.id.rowProgress)");
        this.progressRow = rowProgress;
    }

    public interface ViewHolderObserver extends ClickableViewHolder.ItemClickListener {

        void onFavouriteClick(int pos);
    }
}
