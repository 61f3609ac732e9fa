package ru.garrimex.guitarsongs.activities.fragments.langs.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterObserver;

/**
 * pos is the adapter position of the row whose button was pressed.
 */
public interface ILangListAdapterObserver extends IDataListAdapterObserver {

	/**
	 * Сообщить о нажатии на кнопку скачать/удалить
	 */
	void onButtonClicked(int pos);

}
