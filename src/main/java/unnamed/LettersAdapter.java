/*
 * Shows one cell per first letter in the row_letter_list layout, reusing the name-only holder.
 * Selection comes from the MultiSelectAdapter base.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

/**
 * The first letters of the authors' or songs' names, one cell each.
 */
public final class LettersAdapter extends MultiSelectAdapter<Character, ItemViewHolder> {

    public LettersAdapter(Context context, SortableList<Character> dataSource, MultiSelectAdapter.MultiSelectObserver observer) {
        super(context, dataSource, observer);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the character's code, so 'A' gives 65. Distinct letters therefore always
        // get distinct ids.
        return this.getItem(position).charValue();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = this.getInflater().inflate(R.layout.row_letter_list, parent, false);
        return new ItemViewHolder(view, this);
    }

    @Override
    protected void bindItem(int position, ItemViewHolder holder) {
        // The single char is turned into a one-character String because setText takes a
        // CharSequence.
        holder.getNameView().setText(String.valueOf(this.getItem(position).charValue()));
    }
}
