/*
 * Extends the song–author list adapter with in-place reordering of its backing list and with
 * dragging. Each sort method reorders mList and then calls notifyDataSetChanged so every visible
 * row is rebound. Dragging is turned on, and the start of a drag is handed to the observer given
 * at construction.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders.adapter;

import android.content.Context;

import java.util.Collections;
import java.util.Comparator;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CSAListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CSAListAdapterViewHolder;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public class CPlaylistAdapter extends CSAListAdapter {

	private final IPlaylistAdapterObserver mObserver;

	public CPlaylistAdapter(Context context, IPlaylistAdapterObserver observer, boolean starInItemsAvailable,
			boolean isNeedShowAuthorName) {
		super(context, observer, starInItemsAvailable, isNeedShowAuthorName);
		mObserver = observer;
	}

	private static final Comparator<? super CSAConnection> SORT_BY_AUTHOR_COMPARATOR = new Comparator<CSAConnection>() {

		@Override
		public int compare(CSAConnection sac1, CSAConnection sac2) {
			// String.compareTo orders by UTF-16 code units, so it is case-sensitive: "Zed" sorts
			// before "abc".
			return sac1.getAuthor().getName().compareTo(sac2.getAuthor().getName());
		}
	};

	private static final Comparator<? super CSAConnection> SORT_BY_SONG_COMPARATOR = new Comparator<CSAConnection>() {

		@Override
		public int compare(CSAConnection sac1, CSAConnection sac2) {
			return sac1.getSong().getName().compareTo(sac2.getSong().getName());
		}
	};

	public void sortByAuthorName() {
		// Collections.sort is stable, so connections with the same author name keep their previous
		// relative order.
		Collections.sort(mList, SORT_BY_AUTHOR_COMPARATOR);
		notifyDataSetChanged();
	}

	public void sortBySongName() {
		Collections.sort(mList, SORT_BY_SONG_COMPARATOR);
		notifyDataSetChanged();
	}

	public void sortByRandom() {
		// Shuffles with the library's default random source, so each call gives a new order.
		Collections.shuffle(mList);
		notifyDataSetChanged();
	}

	@Override
	protected boolean canDrag() {
		return true;
	}

	@Override
	protected void startDrag(CSAListAdapterViewHolder holder) {
		// The observer is the IPlaylistAdapterObserver kept from the constructor, and it receives
		// the holder through OnStartDragListener.onStartDrag.
		mObserver.onStartDrag(holder);
	}

}
