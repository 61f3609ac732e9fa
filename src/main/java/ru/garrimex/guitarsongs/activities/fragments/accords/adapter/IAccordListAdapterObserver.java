/*
 * Marker type for observers of the chord list adapter; it declares no methods of its own.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterObserver;

public interface IAccordListAdapterObserver extends IDataListAdapterObserver {
}
