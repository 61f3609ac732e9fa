package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter extends RatingSectionAdapter<Author, ItemViewHolder> {
   public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View view = this.getInflater().inflate(2131493004, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new ItemViewHolder(view, this);
   }

   protected void bindItem(int position, ItemViewHolder holder) {

      Author item = (Author)this.getItem(position);
      holder.getNameView().setText((CharSequence)item.getName());
      // System authors get the accent color when hidden and the primary color otherwise. Every
      // non-system author gets the secondary color.
      int color = item.isSystem() ? (item.isHidden() ? this.getAccentColorAttr() : this.getPrimaryColorAttr()) : this.getSecondaryColorAttr();
      holder.getNameView().setTextColor(color);
   }

   public long getItemId(int position) {
      Guid it = ((Author)this.getItem(position)).getGuid();
      // Only the high half of the Guid becomes the id. Items without a Guid all get 0.
      return it != null ? it.getHigh() : 0L;
   }

   public ItemAdapter(Context context, SortableList<Author> dataSource, MultiSelectAdapter.MultiSelectObserver observer) {
      super(context, dataSource, observer);
   }
}
