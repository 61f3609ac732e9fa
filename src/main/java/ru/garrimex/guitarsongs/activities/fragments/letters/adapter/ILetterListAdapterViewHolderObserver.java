/*
 * Marker observer type for letter row holders; it adds no methods, and CLetterListAdapter
 * implements it.
 */
package ru.garrimex.guitarsongs.activities.fragments.letters.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

public interface ILetterListAdapterViewHolderObserver extends IDataListAdapterViewHolderObserver {
}
