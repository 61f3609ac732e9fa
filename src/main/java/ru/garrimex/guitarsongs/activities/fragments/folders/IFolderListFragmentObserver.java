/*
 * Callbacks the host activity gives folder-list fragments: opening a folder, adding a virtual
 * folder, removing selected items, showing a tagged text-input dialog and starting a server sync.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import ru.garrimex.guitarsongs.activities.fragments.base.ICommonFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.IMultiselectFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;

public interface IFolderListFragmentObserver extends ICommonFragmentObserver, IMultiselectFragmentObserver {
	void onFolderClicked(CFolderData folder);
	void onAppendVirtualFolderAction();
	void onRemoveSelectedItemsAction();
	void showInputDialog(String dialogTag, String title, int inputType, String value);
	/**
	 * The playlist folder list calls this with false from its sync menu item.
	 */
	void startSyncWithServerTask(boolean force);
}
