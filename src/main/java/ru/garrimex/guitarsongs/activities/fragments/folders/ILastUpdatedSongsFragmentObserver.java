/*
 * Host callback asking the activity to load the recently updated songs.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;

public interface ILastUpdatedSongsFragmentObserver extends ISAListFragmentObserver {
	void loadLastUpdatedSongs();
}
