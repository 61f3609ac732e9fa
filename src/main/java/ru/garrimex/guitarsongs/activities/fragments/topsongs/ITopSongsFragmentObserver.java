/*
 * Callback the host activity implements so the top songs fragment can request its songs.
 */
package ru.garrimex.guitarsongs.activities.fragments.topsongs;

import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;

public interface ITopSongsFragmentObserver extends ISAListFragmentObserver {
	void loadTopSongs();
}
