/*
 * Binds the song languages into rows that reuse the author-row layout. The text shows each
 * language's display name, and removed languages are drawn at half opacity. Selection comes from
 * the MultiSelectAdapter base.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

/**
 * The song languages, one row each: its name, dimmed while the language is removed.
 */
public final class LanguagesAdapter extends MultiSelectAdapter<GsLanguage, ItemViewHolder> {

    public LanguagesAdapter(Context context, SortableList<GsLanguage> dataSource, MultiSelectAdapter.MultiSelectObserver observer) {
        super(context, dataSource, observer);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the language id, so a row keeps its id when the list is re-sorted.
        return this.getItem(position).getId();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The author-row layout is reused here. It must contain the tvName view that
        // ItemViewHolder looks up.
        View view = this.getInflater().inflate(R.layout.row_author_list, parent, false);
        return new ItemViewHolder(view, this);
    }

    @Override
    protected void bindItem(int position, ItemViewHolder holder) {
        GsLanguage language = this.getItem(position);
        holder.getNameView().setText(language.getDisplayName());
        // Alpha is set on every bind because a recycled holder may still carry the previous row's
        // value.
        holder.getNameView().setAlpha(language.isRemoved() ? 0.5f : 1f);
    }
}
