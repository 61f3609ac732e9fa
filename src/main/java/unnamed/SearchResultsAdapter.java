/*
 * Binds each search result row by its kind: the default record as a notice, a song with its author
 * as description and a favourite star, or an author alone. Star drawables are resolved from theme
 * attributes once, at construction. Favourite clicks arrive through the TrackObserver callback and
 * go either to selection handling or to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Rows of the search results: songs (name, author, favourite star, rating), authors (name only)
 * and, last, the default record that LibraryRepository.search adds when songs were left out as
 * abusive.
 */
public final class SearchResultsAdapter
		extends RatingSectionAdapter<SongRecord, TrackViewHolder>
		implements TrackViewHolder.TrackObserver {
	private final Listener listener;
	private final Drawable checkedIcon, uncheckedIcon;

	@Override protected Listener getObserver() { return listener; }

	public SearchResultsAdapter(Context context, SortableList<SongRecord> dataSource, Listener listener) {
		super(context, dataSource, listener);
		this.listener = listener;
		// One TypedValue is reused for both theme lookups, so the two icons are resolved once here
		// rather than on every bind.
		final TypedValue sharedValue = new TypedValue();
		checkedIcon = AndroidExtensionsKt.resolveDrawableAttr(context, sharedValue, R.attr.star_full_icon);
		uncheckedIcon = AndroidExtensionsKt.resolveDrawableAttr(context, sharedValue, R.attr.star_empty_icon);
	}

	@Override public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = getInflater().inflate(R.layout.row_song_list, parent, false);
		return new TrackViewHolder(view, this);
	}

	@Override protected void bindItem(int position, TrackViewHolder holder) {
		final SongRecord item = getItem(position);
		final Song song = item.getSongData();
		final Author author = item.getAuthorOrNull();
		// Compared by identity, so only the shared default instance, not an equal copy, gets the
		// notice text and a hidden star.
		if (item == SongRecord.getDefaultInstance()) {
			holder.getNameView().setText(getLocalizer().getSearchResultAbusive());
			holder.getDescView().setText(getLocalizer().getSearchResultAbusiveSummary());
			holder.getDescView().setVisibility(View.VISIBLE);
			holder.getFavouriteView().setVisibility(View.GONE);
		} else if (song != null) {
			holder.getNameView().setText(song.getName());
			// System songs take the primary colour and user songs the secondary one; the author
			// branch below applies the same rule.
			holder.getNameView().setTextColor(song.isSystem() ? getPrimaryColorAttr() : getSecondaryColorAttr());
			holder.getDescView().setText(author == null ? null : author.getName());
			holder.getDescView().setVisibility(View.VISIBLE);
			// The star shows the favourite flag as it is at bind time, so a changed flag appears
			// only after the row is bound again.
			holder.getFavouriteView().setImageDrawable(song.getSed().isFavorite() ? checkedIcon : uncheckedIcon);
			holder.getFavouriteView().setVisibility(View.VISIBLE);
			holder.getFavouriteView().setOnClickListener(holder);
		} else {
			// An author found by name: its row opens the author's songs.
			holder.getNameView().setText(author == null ? null : author.getName());
			holder.getNameView().setTextColor(author != null && author.isSystem() ? getPrimaryColorAttr() : getSecondaryColorAttr());
			holder.getDescView().setVisibility(View.GONE);
			holder.getFavouriteView().setVisibility(View.GONE);
		}
		// The spacer is visible only when the data source has at least one section.
		holder.getSpacer().setVisibility(getDataSource().getSections().length() == 0 ? View.GONE : View.VISIBLE);
		bindRatingBadge(holder.getRatingView(), item.getRating());
	}

	/**
	 * In selection mode a star click is handled by the base class like a row click; otherwise the
	 * listener receives onItemSelected with the position.
	 */
	@Override public void onFavouriteClick(int position) {
		if (isSelectionMode())
			super.onItemClick(position);
		else
			getObserver().onItemSelected(position);
	}

	public interface Listener extends MultiSelectAdapter.MultiSelectObserver {
		void onItemSelected(int position);
	}
}
