/*
 * Callback a language row holder uses to report a tap on its download/remove button by adapter
 * position.
 */
package ru.garrimex.guitarsongs.activities.fragments.langs.adapter;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

public interface ILangListAdapterViewHolderObserver extends IDataListAdapterViewHolderObserver {
	
	/**
	 * Сообщить о нажатии на кнопку скачать/удалить
	 */
	void onButtonClicked(int pos);
}
