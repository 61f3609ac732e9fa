package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class SongViewHolder extends ClickableViewHolder {
   private final TextView nameView;
   private final ImageView favouriteStarView;
   private final TextView descView;
   private final TextView ratingView;
   private final TextView oldPosView;
   private final TextView newPosView;
   private final TextView arrowView;
   private final Space spaceView;
   private final SongViewHolder.Observer observer;

   public final TextView getNameView() {
      return this.nameView;
   }

   public final ImageView getFavouriteStarView() {
      return this.favouriteStarView;
   }

   public final TextView getDescView() {
      return this.descView;
   }

   public final TextView getRatingView() {
      return this.ratingView;
   }

   public final TextView getOldPosView() {
      return this.oldPosView;
   }

   public final TextView getNewPosView() {
      return this.newPosView;
   }

   public final TextView getArrowView() {
      return this.arrowView;
   }

   public final Space getSpaceView() {
      return this.spaceView;
   }

   public void onClick(View v) {
      // -1 means the holder has no adapter position. For example, the item was removed before the
      // click was handled. Such clicks are dropped.
      int bindingAdapterPosition = this.getAdapterPosition();
      if (bindingAdapterPosition != -1) {
         // This is the same id used for favouriteStarView, so star taps go to onFavouriteClick.
         // All other clicks fall through to the base handler.
         if (v.getId() == 2131296511) {
            this.getListener().onFavouriteClick(bindingAdapterPosition);
         } else {
            super.onClick(v);
         }
      }
   }

   /**
    * Returns the narrower Observer type, so onClick can call onFavouriteClick without a cast.
    */
   public SongViewHolder.Observer getListener() {
      return this.observer;
   }

   public final void setHighlighted(boolean value) {
   }

   public SongViewHolder(View view, SongViewHolder.Observer observer) {
      super(view, (ClickableViewHolder.ItemClickListener)observer);
      this.observer = observer;
      TextView nameText = view.findViewById(2131296755);
      Intrinsics.checkNotNullExpressionValue(nameText, "view.findViewById(R.id.tvName)");
      this.nameView = (TextView)nameText;
      ImageView starImage = view.findViewById(2131296511);
      Intrinsics.checkNotNullExpressionValue(starImage, "view.findViewById(R.id.ivFavouriteStar)");
      this.favouriteStarView = (ImageView)starImage;

      // Only the name and star views are checked. These remaining views are stored unchecked and
      // may be null when the layout lacks them.
      this.descView = (TextView)view.findViewById(2131296751);

      this.ratingView = (TextView)view.findViewById(2131296760);

      this.oldPosView = (TextView)view.findViewById(2131296757);

      this.newPosView = (TextView)view.findViewById(2131296756);

      this.arrowView = (TextView)view.findViewById(2131296746);

      this.spaceView = (Space)view.findViewById(2131296772);

   }

   /**
    * One object receives both item clicks and favourite-star clicks.
    */
   public interface Observer extends ClickableViewHolder.ItemClickListener {
      void onFavouriteClick(int position);
   }
}
