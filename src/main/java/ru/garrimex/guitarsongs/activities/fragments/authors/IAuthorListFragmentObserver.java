/*
 * Adds language choice, a view dialog and server sync to the base author observer, together with
 * the search and multiselect callbacks.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

import ru.garrimex.guitarsongs.activities.fragments.base.IMultiselectFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.ISearchFragmentObserver;

public interface IAuthorListFragmentObserver extends IAuthorListFragmentBaseObserver, IMultiselectFragmentObserver, ISearchFragmentObserver{
	void showChooseLangDialog();
	void showViewDialog();
	void startSyncWithServerTask(boolean withReadBuyFeatures);
}
