package ru.garrimex.guitarsongs.activities.fragments.authors.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

/**
 * Слушатель событий элемента списка авторов
 *
 */
public interface IAuthorListAdapterViewHolderObserver extends IDataListAdapterViewHolderObserver {
}
