/*
 * RecyclerView holder that turns a click on its view into a position callback on the listener
 * given at construction.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ItemClickViewHolder(View view, OnItemClickListener observer) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.listener = observer;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int adapterPosition = getAdapterPosition();
        // -1 means the holder has no current adapter position, for example while its item is being
        // removed, so the click is dropped.
        if (adapterPosition == -1) {
            return;
        }
        this.listener.onItemClick(adapterPosition);
    }
}
