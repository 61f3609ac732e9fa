/*
 * Contract the host activity must implement for letter-index fragments, covering loading,
 * navigation on a letter tap and menu actions. Author loads take an observer for results, while
 * song loads take only a force flag.
 */
package ru.garrimex.guitarsongs.activities.fragments.letters;

import java.util.List;

import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.IHasName;

public interface ILetterListFragmentBaseObserver extends IABaseFragmentObserver {
	public void startSyncWithServerTask(boolean showProgress);
	public void onLetterClicked(CLetterListFragmentBase fragment, List<IHasName> list, char ch);
	public void loadAuthorsList(ILoaderObserver observer, boolean forceReload);
	public void loadSongsList(boolean forceReload);
	public void showChooseLangDialog();
	public void showViewDialog();
}
