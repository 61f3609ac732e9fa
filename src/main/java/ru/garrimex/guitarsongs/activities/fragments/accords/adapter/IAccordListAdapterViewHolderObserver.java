/*
 * Marker type for observers of chord row view holders; it declares no methods.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

public interface IAccordListAdapterViewHolderObserver extends IDataListAdapterViewHolderObserver {
}
