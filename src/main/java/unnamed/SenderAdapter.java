/*
 * Multi-select list adapter that shows each SongStat row as rank, sender name and song count.
 * onCreateViewHolder inflates a row and passes the adapter itself as the click observer to
 * SenderViewHolder, which caches the three text views. bindItem then fills them from the item at
 * that position. An empty name shows a localized anonymous label that the constructor reads once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class SenderAdapter extends MultiSelectAdapter<SongStat, SenderAdapter.SenderViewHolder> {

    /**
     * Read once from resources at construction, so it keeps the locale that was active at that
     * moment.
     */
    private final String anonymousName;

    /**
     * Looks up the three TextViews once per row so that binding needs no repeated findViewById; a
     * missing view makes construction fail.
     */
    public static final class SenderViewHolder extends ClickableViewHolder {
        private final TextView countView;
        private final TextView nameView;
        private final TextView posView;

        public SenderViewHolder(View view, ClickableViewHolder.ItemClickListener observer) {
            super(view, observer);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(observer, "observer");
            View viewById = view.findViewById(2131296759);
            Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.tvPos)");
            TextView textView = (TextView) viewById;
            this.posView = textView;
            View viewById2 = view.findViewById(2131296755);
            Intrinsics.checkNotNullExpressionValue(viewById2, "view.findViewById(R.id.tvName)");
            TextView textView2 = (TextView) viewById2;
            this.nameView = textView2;
            View viewById3 = view.findViewById(2131296747);
            Intrinsics.checkNotNullExpressionValue(viewById3, "view.findViewById(R.id.tvCount)");
            TextView textView3 = (TextView) viewById3;
            this.countView = textView3;
        }

        public final TextView getCountView() {
            TextView textView = this.countView;
            return textView;
        }

        public final TextView getNameView() {
            TextView textView = this.nameView;
            return textView;
        }

        public final TextView getPosView() {
            TextView textView = this.posView;
            return textView;
        }
    }

    public SenderAdapter(Context context, SortableList<SongStat> dataSource, MultiSelectAdapter.MultiSelectObserver observer) {
        super(context, dataSource, observer);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(observer, "observer");
        String string = context.getString(2131820589);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.anonymous)");
        this.anonymousName = string;
    }

    @Override
    public long getItemId(int position) {
        SongStat item = getItem(position);
        // Ids come from SongStat.hashCode, so entries with equal name and count share an id; for
        // example the name "a" with 2 songs always gives 97*31+2 = 3009.
        return item.hashCode();
    }

    @Override
    public SenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View v = getInflater().inflate(2131493014, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "view");
        // The adapter itself is passed as the ItemClickListener, so clicks on the row reach the
        // adapter.
        return new SenderViewHolder(v, this);
    }

    @Override
    protected void bindItem(int position, SenderViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SongStat statItem = getItem(position);
        // Shows a 1-based rank: position 0 is displayed as "1".
        holder.getPosView().setText(String.valueOf(position + 1));
        // Only a zero-length name falls back to the anonymous label; a name made of spaces is
        // shown as it is.
        holder.getNameView().setText(statItem.getName().length() > 0 ? statItem.getName() : this.anonymousName);
        int count = statItem.getSongsCount();
        holder.getCountView().setText(String.valueOf(count));
    }
}
