/*
 * Observer type for user list row holders; it declares nothing beyond its parent interface.
 */
package ru.garrimex.guitarsongs.activities.fragments.topusers.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

public interface IUserListAdapterViewHolderObserver extends IDataListAdapterViewHolderObserver {
}
