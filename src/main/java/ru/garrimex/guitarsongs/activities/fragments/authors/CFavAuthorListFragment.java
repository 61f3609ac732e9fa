/*
 * Lists the authors of the user's favourite songs by filling in the hooks of
 * CAuthorListFragmentBase, and adds share, server-sync and view actions plus a go-to-author
 * contextual action. The host activity must implement IFavAuthorListFragmentObserver, and most
 * actions are handed to it. Removing an author here does not delete the author: it clears the
 * favourite flag on that author's favourite songs and sets the model's favourite-authors-changed
 * flag, which isAuthorsChanged reads back. Each list update invalidates the options menu, so
 * onPrepareOptionsMenu recomputes which items are visible from the new contents.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.billing.CBillingHelper;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.CActionActivity;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;

public class CFavAuthorListFragment extends CAuthorListFragmentBase{
	/**
	 * Host activity, cast in onAttach; a host that does not implement the interface makes that
	 * cast throw ClassCastException.
	 */
	private IFavAuthorListFragmentObserver mObserver;
	private MenuItem mGoToAuthorItem;
	private MenuItem mShareItem;
	/**
	 * Cached in onCreateOptionsMenu and read in onPrepareOptionsMenu, so the prepare step relies
	 * on the create step having run first.
	 */
	private MenuItem mSyncWithServerItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
		// onOptionsItemSelected are never called.
		setHasOptionsMenu(true);
	}
	public void onAttach(Context context) {
		super.onAttach(context);
		mObserver = (IFavAuthorListFragmentObserver) context;
	}

	@Override
	protected TSettings getScrollPosPrefId(){
		return TSettings.EFavAuthorScrollPos;
	}	

	@Override
	protected String getTitle() {
		return getString(R.string.favourites); 
	}

	@Override
	protected boolean isAuthorsChanged(){
		return getModel().isFavAuthorsChanged();
	}

	@Override
	protected void removeAuthor(CAuthorData author){
		try {
			CADbTableSAConnection csaTable = mDbEngine.getTableSAConnection();
			CADbTableSongExt sedTable = mDbEngine.getTableSongExt();
			ArrayList<CSAConnection> csas = csaTable.getFavSongsByAuthor(author);
			for (CSAConnection csa : csas)
				sedTable.updateFavStatus(csa.getSong().getGuid(), false);

			getModel().setupFavAuthorsChangedFlag();
		} catch (Exception ex) {
			//TODO обработать?
		}
	}

	@Override
	protected void updateListView(ArrayList<CAuthorData> list){
		super.updateListView(list);
		mObserver.invalidateOptionsMenu();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(ru.garrimex.guitarsongs.donate.R.menu.main_fav_songs_icon_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);

		mShareItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.menuItemShare);
		mSyncWithServerItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server);
	}

	@Override
	public void onPrepareOptionsMenu (Menu menu){
		super.onPrepareOptionsMenu(menu);
		// Share is hidden while there is no adapter yet or the list is empty.
		mShareItem.setVisible((mAdapter != null) && !mAdapter.isEmpty());

		//Показ кнопки синхронизации только если есть у пользователя аккаунт
		final String email = CBillingHelper.getEmailForSyncFavourites(CAApplication.getInstance());
		// TextUtils.isEmpty treats both null and "" as no account, which hides the sync item.
		mSyncWithServerItem.setVisible(!TextUtils.isEmpty(email));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
		switch (item.getItemId()) {
		case ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server: //Синхронизация с сервером
			mObserver.startSyncWithServerTask(false);
			mAnalytics.createUsageEvent(getActivity(), "FALF::sync_with_server");
			break;
		case ru.garrimex.guitarsongs.donate.R.id.action_view:
			mObserver.showFavViewDialog();
			break;
		case ru.garrimex.guitarsongs.donate.R.id.menuItemShare:
			// When the feature is available it shares the literal id string "afv" instead of a
			// list of GUIDs; otherwise it starts the purchase flow for that feature.
			if (mObserver.getAdsController().isSharePlaylistsAvailable()){
				mObserver.shareItems("afv");						
				mAnalytics.createUsageEvent(getActivity(), "FALF::shareAFV");						
			} else {
				mObserver.getAdsController().buySharePlaylistsFeature(mObserver.getActivity());
			}
			break;
		default:
			res = false;
			break;
		}
		return res;
	}

	@Override
	protected int getActionModeMenuId(){
		return ru.garrimex.guitarsongs.donate.R.menu.fav_authors_context_menu;
	}
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu){
		boolean res = super.onCreateActionMode(mode, menu);
		mGoToAuthorItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.menuItemGoToAuthor);
		return res;
	}
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {	
		boolean res = true;
		switch (item.getItemId()) {
		case ru.garrimex.guitarsongs.donate.R.id.menuItemGoToAuthor:
		{
			// Reads the first selected author; the item is only visible when exactly one author is
			// selected.
			CAuthorData author = mAdapter.getSelectedItems().get(0);	
			if (author != null)
				startActivity(CActionActivity.newInstance(getActivity(), author, -1));
			else
				mAnalytics.createErrorEvent("FALF::onActionItemClicked", "author==null"); //TODO Перепроверить, вообще - неправильно что здесь автора из списка нет

			// The action mode closes whether or not an author was found.
			mode.finish();						
			mAnalytics.createUsageEvent(getActivity(), "FavAuthLF::go_to_auth");
		}
		break;
		default:
			res = super.onActionItemClicked(mode, item);
			break;
		}
		return res;
	}

	/**
	 * Loader id for this list; the hidden and user-author lists use 13 and 8.
	 */
	public int getLoaderId(){
		return 2;	
	}
	@Override
	public void onClickItemInMultiSelectMode() {
		int count = mAdapter.getSelectedItemCount();
		// For example, with 2 authors selected count is 2 and the item is hidden; with 1 it is
		// shown.
		mGoToAuthorItem.setVisible(count == 1);		
	}

}
