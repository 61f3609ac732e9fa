/*
 * Adapts a sortable list of Accord items for a multi-select list, showing only each item's name in
 * a row inflated from a fixed layout. Item ids come from the accord id, and the row holder is
 * given this adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

public final class SongListAdapter extends MultiSelectAdapter<Accord, ItemViewHolder> {
    
    public SongListAdapter(Context context, SortableList<Accord> dataSource, MultiSelectAdapter.MultiSelectObserver observer) {
        super(context, dataSource, observer);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(observer, "observer");
    }
    
    @Override
    public long getItemId(int position) {
        // Uses the accord id so item ids stay the same when the list order changes.
        return this.getItem(position).getAccordId();
    }
    
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // item layout resource
        View view = this.getInflater().inflate(2131493003, parent, false);
        View view3 = view;
        Intrinsics.checkNotNullExpressionValue(view3, "view");
        // The holder gets this adapter, tying its events back to the adapter.
        return new ItemViewHolder(view3, this);
    }
    
    @Override
    protected void bindItem(int position, ItemViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Accord one = this.getItem(position);
        // Only the name is bound; the row holds no other item data.
        holder.getNameView().setText(one.getName());
    }
    
}
