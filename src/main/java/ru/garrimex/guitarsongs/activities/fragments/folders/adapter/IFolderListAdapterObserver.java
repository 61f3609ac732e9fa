/*
 * Observer type the folder list adapter takes; it adds nothing to the base adapter observer.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterObserver;

public interface IFolderListAdapterObserver extends IDataListAdapterObserver {

}
