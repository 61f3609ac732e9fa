/*
 * Host callbacks for the user-authors list: input dialog with tag-routed result, server sync, file
 * import, view dialog, sharing.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

public interface IMyAuthorListFragmentObserver extends IAuthorListFragmentBaseObserver{
	void showInputDialog(String dialogTag, String dialogName, int inputType, String currVal);
	void startSyncWithServerTask(boolean withReadBuyFeatures);
	void onImportFromFileAction();	
	@Override
	void shareItems(String ids);
	void showMyViewDialog();
}
