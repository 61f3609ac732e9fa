/*
 * Shows song records from a sortable list as rows, each with a name, an optional author line, an
 * optional favourite star and a rating badge. The constructor resolves the filled and empty star
 * drawables from theme attributes once, so binding a row only picks one of them. Star taps arrive
 * through the row's holder at onFavouriteClick. In selection mode such a tap acts like an ordinary
 * row click; otherwise the position goes to the observer. Row ids come from the high part of each
 * song's GUID.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

public final class ChordListAdapter
		extends RatingSectionAdapter<SongRecord, TrackViewHolder>
		implements TrackViewHolder.TrackObserver {
	// Resolved drawables
	private final Drawable checkedIcon, uncheckedIcon;
	private final ChordObserver observer;
	private final boolean showIcons, showNames;

	@Override protected ChordObserver getObserver() { return observer; }

	public ChordListAdapter(
			Context context,
			SortableList<SongRecord> dataSource,
			boolean showIcons, boolean showNames,
			ChordObserver observer
	) {
		super(context, dataSource, observer);
		this.showIcons = showIcons;
		this.showNames = showNames;
		this.observer = observer;

		// One TypedValue is reused for both lookups, since each resolution only fills it
		// temporarily.
		final TypedValue sharedValue = new TypedValue();
		checkedIcon =
				AndroidExtensionsKt.resolveDrawableAttr(context, sharedValue,
						R.attr.star_full_icon);
		uncheckedIcon =
				AndroidExtensionsKt.resolveDrawableAttr(context, sharedValue,
						R.attr.star_empty_icon);
	}

	@Override public TrackViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		final View view = getInflater()
				.inflate(R.layout.row_song_list, parent, false);
		return new TrackViewHolder(view, this);
	}

	@Override protected
	void bindItem(int position, TrackViewHolder holder) {
		final SongRecord item = getItem(position);
		// Every bound record must carry song data; a missing one throws NullPointerException here.
		final Song song = Objects.requireNonNull(item.getSongData());
		holder.getNameView().setText(song.getName());
		// System songs use the primary text colour and all others the secondary one.
		holder.getNameView().setTextColor(song.isSystem() ?
				getPrimaryColorAttr() : getSecondaryColorAttr());

		if (showNames) {
			final TextView view = holder.getDescView();
			final Author author = item.getAuthorOrNull();
			// A missing author clears the text, but the line stays visible as long as showNames is
			// set.
			view.setText(author == null ? null :
					author.getName());
			holder.getDescView().setVisibility(View.VISIBLE);
		} else {
			holder.getDescView().setVisibility(View.GONE);
		}

		final ImageView favouriteView = holder.getFavouriteView();
		if (showIcons) {
			holder.getFavouriteView().setImageDrawable(
					song.getSed().isFavorite() ? checkedIcon : uncheckedIcon);
		}
		favouriteView
			.setVisibility(showIcons ? View.VISIBLE : View.GONE);
		// The click listener is attached even when the star is hidden, because showIcons only
		// controls visibility.
		holder.getFavouriteView().setOnClickListener(holder);

		// Spacer
		holder.getSpacer()
			.setVisibility(getDataSource().getSections().length() == 0 ?
					View.GONE : View.VISIBLE);

		bindRatingBadge(holder.getRatingView(), item.getRating());
	}

	@Override public void onFavouriteClick(int position) {
		// The star acts as the row's click target while selecting, and otherwise reports a single
		// selection.
		if (isSelectionMode())
			super.onItemClick(position);
		else
			getObserver().onItemSelected(position);
	}

	@Override public long getItemId(int position) {
		// Only the high part of the GUID forms the id, so two songs whose GUIDs share that part
		// get the same id.
		return getItem(position).getSongGuid().getHigh();
	}

	/** Interface for receiving callback events from chord item views. */
	public interface ChordObserver extends MultiSelectObserver {
		/** Notifies the client that single item was selected. */
		void onItemSelected(int position);
	}
}
