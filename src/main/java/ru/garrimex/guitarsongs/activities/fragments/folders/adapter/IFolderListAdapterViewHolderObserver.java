/*
 * Marker observer type for folder row holders; it adds no methods to the base holder observer.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

public interface IFolderListAdapterViewHolderObserver extends IDataListAdapterViewHolderObserver {

}
