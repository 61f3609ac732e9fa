/*
 * Callback the host activity implements so the top users fragment can request its list.
 */
package ru.garrimex.guitarsongs.activities.fragments.topusers;

import ru.garrimex.guitarsongs.activities.fragments.base.ICommonFragmentObserver;

public interface ITopUserListFragmentObserver extends ICommonFragmentObserver {
	void loadTopUsersList();
}
