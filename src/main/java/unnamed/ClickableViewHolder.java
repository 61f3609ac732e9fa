/*
 * Implements both view click callbacks and forwards each one to a supplied listener, together with
 * the holder's current adapter position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class for view-holders that handle item-click and item-long-click events.
 */
public class ClickableViewHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Listener for taps on view-holder's item.
	 */
	public interface ItemClickListener {
		void onItemClick(int pos);

		void onItemLongClick(View v, int pos);
	}

	private final ItemClickListener listener;

	public ClickableViewHolder(View view, ItemClickListener listener) {
		super(view);
		this.listener = listener;
	}

	public ItemClickListener getListener() {
		return listener;
	}

	@Override public void onClick(View v) {
		int pos = getAdapterPosition();
		// NO_POSITION means the item is gone or its layout is pending, so the tap is dropped.
		if (pos == RecyclerView.NO_POSITION) return;
		ItemClickListener listener = getListener();
		if (listener != null) {
			listener.onItemClick(pos);
		}
	}

	@Override public boolean onLongClick(View v) {
		int pos = getAdapterPosition();
		// A stale position leaves the long click unconsumed; any other long click is consumed,
		// even when no listener is set.
		if (pos == RecyclerView.NO_POSITION) return false;
		ItemClickListener listener = getListener();
		if (listener != null) {
			listener.onItemLongClick(v, pos);
		}
		return true;
	}
}
