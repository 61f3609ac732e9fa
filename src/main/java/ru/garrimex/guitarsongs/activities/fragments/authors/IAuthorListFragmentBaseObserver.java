/*
 * Callbacks the host activity gives author list fragments: loading the list, reporting a clicked
 * author with its list and index, the ads controller, removing a selection and sharing.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

import java.util.ArrayList;

import ru.garrimex.common.ads.IAdsController;
import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.IMultiselectFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public interface IAuthorListFragmentBaseObserver extends IABaseFragmentObserver, IMultiselectFragmentObserver{	
    void loadAuthorsList(ILoaderObserver abstractSongFragment, boolean forceReloadList);
	void onAuthorClicked(CAuthorListFragmentBase sender, ArrayList<CAuthorData> authors, int currentItemIndex);
    IAdsController getAdsController();    
	void onRemoveSelectedItemsAction(int index);    
	/**
	 * In the fragments shown, ids is either "art" followed by comma-separated author GUIDs or the
	 * literal "afv".
	 */
	void shareItems(String ids);
}
