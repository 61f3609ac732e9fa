package ru.garrimex.guitarsongs.activities.fragments.authors.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterObserver;

/**
 * Слушатель событий из адаптера списка авторов
 *
 */
public interface IAuthorListAdapterObserver extends IDataListAdapterObserver {
}
