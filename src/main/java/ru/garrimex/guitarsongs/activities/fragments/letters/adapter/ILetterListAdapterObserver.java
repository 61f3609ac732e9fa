/*
 * Marker observer type for the letter list adapter; it adds no methods to the base observer.
 */
package ru.garrimex.guitarsongs.activities.fragments.letters.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterObserver;

public interface ILetterListAdapterObserver extends IDataListAdapterObserver {
}
