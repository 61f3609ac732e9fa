/*
 * A multi-select adapter over a sortable list of strings. Each holder inflates the same row layout
 * and shows its string in the name view, and item ids come from the string's hash.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

public final class StringListAdapter extends MultiSelectAdapter<String, ItemViewHolder> {

    public StringListAdapter(final Context context, final SortableList<String> dataSource, final MultiSelectAdapter.MultiSelectObserver observer) {
        super(context, dataSource, observer);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(observer, "observer");
    }


    @Override
    public long getItemId(final int position) {
        // The id is the string's hashCode widened to long, so equal strings share an id and
        // distinct strings can collide.
        return this.getItem(position).hashCode();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view = this.getInflater().inflate(2131493003, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // The adapter itself is passed as the holder's listener, so row events come back to this
        // adapter.
        final ItemViewHolder holder = new ItemViewHolder(view, this);
        return holder;
    }


    @Override
    protected void bindItem(final int position, final ItemViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final String item = this.getItem(position);
        holder.getNameView().setText(item);
    }

}
