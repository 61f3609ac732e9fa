/*
 * Observer type for the user list adapter; it declares nothing beyond IDataListAdapterObserver.
 */
package ru.garrimex.guitarsongs.activities.fragments.topusers.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterObserver;

public interface IUserListAdapterObserver extends IDataListAdapterObserver {
}
