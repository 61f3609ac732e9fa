/*
 * Binds storage entries from a sortable list to rows that show a name and a favourite star, with
 * selection handled by the multi-select superclass. The adapter passes itself to each view holder
 * as its observer, so star taps come back here and are treated as row taps. Loading a new listing
 * ends selection mode.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts the items of a SortableList of StorageEntry.
 */
public final class ItemAdapter2 extends MultiSelectAdapter<StorageEntry, ItemViewHolder2> implements ItemViewHolder2.ViewHolderObserver {

    /**
     * Kept here so getObserver can return the same observer that was given to the superclass.
     */
    @NotNull
    private final MultiSelectAdapter.MultiSelectObserver observer;

    public ItemAdapter2(@NotNull Context context, @NotNull SortableList<? extends StorageEntry> dataSource, @NotNull MultiSelectAdapter.MultiSelectObserver observer) {
        super(context, dataSource, observer);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.observer = observer;
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of getName2(), so two entries whose names hash the same share an id.
        return getItem(position).getName2().hashCode();
    }

    /**
     * A newly loaded listing drops the selection, which belonged to the previous one.
     */
    public final void setLoaded(boolean loaded) {
        // setLoaded(false) does nothing; only a finished load clears the selection.
        if (loaded) {
            leaveSelectionMode(false);
        }
    }

    @NotNull
    @Override
    protected MultiSelectObserver getObserver() {
        return this.observer;
    }

    @Override
    protected void bindItem(int position, @NotNull ItemViewHolder2 holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        StorageEntry item = getItem(position);
        // The star is shown only for root entries and removed from the layout otherwise.
        holder.getFavouriteStar().setVisibility(item.isRoot() ? View.VISIBLE : View.GONE);
        holder.getNameText().setText(item.getName());
    }

    @NotNull
    @Override
    public ItemViewHolder2 onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = getInflater().inflate(R.layout.item_storage, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // Passing this adapter as observer is what routes star taps to onFavouriteClick.
        return new ItemViewHolder2(view, this);
    }

    /**
     * A tap on the star counts as a tap on its row.
     */
    @Override
    public void onFavouriteClick(int pos) {
        onItemClick(pos);
    }
}
