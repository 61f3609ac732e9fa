/*
 * Host callback that loads a folder's playlist songs; CPlaylistFragment calls it on create, on
 * start after song changes, and after sorting.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import ru.garrimex.guitarsongs.activities.fragments.songs.ISongListFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;

public interface IPlaylistFragmentObserver extends ISongListFragmentObserver {
	void loadPlaylist(CFolderData folder);

}
