/*
 * Callback the host activity implements so the user songs fragment can request one user's songs by
 * name.
 */
package ru.garrimex.guitarsongs.activities.fragments.usersongs;

import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;

public interface IUserSongsListFragmentObserver extends ISAListFragmentObserver {
	void loadUserSongsList(String userName);
}
