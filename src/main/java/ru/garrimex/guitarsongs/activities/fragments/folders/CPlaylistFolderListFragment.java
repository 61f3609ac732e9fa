/*
 * Lists playlist folders from the folder table and lets the user add a folder through an input
 * dialog, share selected folders, soft-delete a folder and start a server sync. updateListView
 * rebuilds the list after a folder is inserted and when a sync-complete broadcast reaches
 * newEvent. The sync menu item is looked up in onCreateOptionsMenu and then used in
 * onPrepareOptionsMenu, so the menu must be created before it is prepared. Anything not overridden
 * here comes from CFolderListFragmentBase.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.billing.CBillingHelper;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableFolder;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;

public class CPlaylistFolderListFragment extends CFolderListFragmentBase {


	@Override
	protected boolean isEditActionAllowed() {
		return true;
	}

	@Override
	protected void updateListView() {
		ArrayList<CFolderData> playlistFolders;
		try {
			// Any failure in the query is handled like an empty result, so the user sees the
			// empty-list view rather than an error.
			playlistFolders = mDbEngine.getTableFolder().getAllPlaylistFoldersForView(false);
		} catch (Exception e) {
			playlistFolders = new ArrayList<>();
		}
		// The adapter still gets the list when it is empty, so rows from an earlier load do not
		// stay on screen.
		if(playlistFolders.size() > 0) {
			mEmptyListView.setVisibility(View.GONE);
		} else {
			mEmptyListView.setVisibility(View.VISIBLE);
		}
		mAdapter.setList(playlistFolders);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getTitle() {
		return getString(R.string.root_menu_playlists);
	}

	@Override
	protected void deleteFolder(CFolderData folder) {
		try {
			CADbTablePlaylist tablePlaylist = mDbEngine.getTablePlaylist();
			CADbTableFolder tableFolder = mDbEngine.getTableFolder();
			// Deletion only marks data: the folder's playlist rows are flagged removed, then the
			// folder itself is flagged, its sync time is set to 0 and it is written back. A
			// CException at any step is shown to the user.
			tablePlaylist.markRemoved(folder.getId());
			folder.setRemoved(true);
			folder.setSyncTime(0);
			tableFolder.update(folder);
		} catch (CException e) {
			CDisplayError.showError(getActivity(), e);
		}
	}

	/**
	 * Set in onCreateOptionsMenu; onPrepareOptionsMenu dereferences it, so it must be assigned
	 * first.
	 */
	private MenuItem mSyncWithServerItem;


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// This fragment's own icons are inflated before the base class adds its items.
		inflater.inflate(ru.garrimex.guitarsongs.donate.R.menu.playlist_folders_icon_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);

		mSyncWithServerItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		String email = CBillingHelper.getEmailForSyncFavourites(CAApplication.getInstance());
		// Server sync is offered only when an email for syncing favourites is stored; a null or
		// empty email hides the item.
		mSyncWithServerItem.setVisible(!TextUtils.isEmpty(email));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case ru.garrimex.guitarsongs.donate.R.id.action_append:
				// The dialog tag must match the one checked in inputDialogButtonPressed, where the
				// entered name arrives; words are capitalised and the field starts empty.
				mObserver.showInputDialog("NEW_FOLDER_DIALOG", getString(R.string.input_folder_name),
						InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, "");
				mAnalytics.createUsageEvent(getActivity(), "FoldLF::append");
				break;
			case ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server:
				mObserver.startSyncWithServerTask(false);
				mAnalytics.createUsageEvent(getActivity(), "FoldLF::sync_with_server");
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}


	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case ru.garrimex.guitarsongs.donate.R.id.menuItemShare:
				// The share string is "pls" followed by each selected id after a comma, e.g. ids 3
				// and 7 give "pls,3,7" and an empty selection gives just "pls". Without the
				// feature, the purchase flow starts instead.
				if(mObserver.getAdsController().isSharePlaylistsAvailable()) {
					ArrayList<CFolderData> items = mAdapter.getSelectedItems();
					StringBuilder addr;
					addr = new StringBuilder("pls");
					for (CFolderData item1 : items) {
						addr.append(",");
						int id = item1.getId();
						addr.append(String.valueOf(id));
					}
					mObserver.shareItems(addr.toString());
					mAnalytics.createUsageEvent(this.getActivity(), "SALFB::sharePLS");
				} else {
					mObserver.getAdsController().buySharePlaylistsFeature(mObserver.getActivity());
				}				
				break;
			default:
				result = super.onActionItemClicked(mode, item);
		}
		return result;
	}

	@Override
	public void inputDialogButtonPressed(String dialogTag, String value) {
		// A null or empty value is dropped for every tag, so the base class never receives empty
		// input either.
		if(!TextUtils.isEmpty(value)) {
			if("NEW_FOLDER_DIALOG".equals(dialogTag)) {
				getModel().insertFolder(mDbEngine, value, false);
				updateListView();
				mAnalytics.createStatisticEvent("appendFolder", value);
			} else {
				super.inputDialogButtonPressed(dialogTag, value);
			}
		}
	}

	@Override
	public void newEvent(Intent intent) {
		super.newEvent(intent);
		String action = intent.getAction();
		// Only the sync-complete action triggers a reload here; other actions are left to the base
		// class.
		if("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action)) {
			updateListView();
		}
	}
}
