/*
 * Lists the user's own authors and supports adding, renaming, removing all, importing from file,
 * sharing by GUID and server sync. The host activity must implement IMyAuthorListFragmentObserver.
 * Add and rename open the host's input dialog, and its result comes back through
 * inputDialogButtonPressed, where the tag "NEW_AUTHOR_DIALOG" or "EDIT_AUTHOR_DIALOG" chooses the
 * branch. Remove-all asks for confirmation, removes each listed author through removeAuthor, sets
 * the model's my-authors-changed flag and forces a list reload. The edit item is only visible with
 * exactly one selection, and the rename path depends on that.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import ru.garrimex.common.R;
import ru.garrimex.common.billing.CBillingHelper;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.dialogs.IInputDialogObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanImportFromFileAction;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;

public class CMyAuthorListFragment extends CAuthorListFragmentBase implements IInputDialogObserver, ICanImportFromFileAction{
	/**
	 * Host activity, cast in onAttach; every menu action here depends on it.
	 */
	private IMyAuthorListFragmentObserver mObserver;
	private MenuItem mEditItem;
	/**
	 * Both items are cached on menu creation: the edit item in onCreateActionMode and sync in
	 * onCreateOptionsMenu.
	 */
	private MenuItem mSyncWithServerItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mObserver = (IMyAuthorListFragmentObserver) activity;
	}
	@Override
	protected TSettings getScrollPosPrefId(){
		return TSettings.EMyAuthorScrollPos;
	}	
	@Override
	protected String getTitle() {
		return getString(R.string.my_songs); 
	}

	@Override
	protected boolean isAuthorsChanged(){
		return getModel().isMyAuthorsChanged();
	}
	@Override
	protected void removeAuthor(CAuthorData author){
		// Looks authors up by name rather than by the passed object, so every user-created match
		// is deleted through the model. Exceptions are only logged as warnings, which lets
		// completeRemoveAllAction go on with the next author. This method does not set the changed
		// flag itself; its caller does.
		try{
			CADbTableAuthor authorTable = mDbEngine.getTableAuthor();
			List<CAuthorData> authors =  authorTable.getByName(author.getName());

			int sz = authors.size(); 
			for (int i = 0; i< sz; i++){ //На всякий случай удаляются все пользовательские авторы с таким названием - должен быть только один, но вдруг таки запутался пользователь в хранимых песнях       		
				CAuthorData a = authors.get(i);	
				if (!a.isHidden() && !a.isSystem()) //Т.к. возвращаются скрытые авторы с таким именем в том числе
					getModel().deleteAuthor(mDbEngine, a);
			}
		}catch(Exception e){
			Log.w("asdf", e.toString());
		}		
	}

	@Override
	protected int getActionModeMenuId(){
		return ru.garrimex.guitarsongs.donate.R.menu.my_authors_context_menu;
	}	

	public int getLoaderId(){
		// Loader id for this list, distinct from 2 and 13 used by the other author lists.
		return 8;	
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(ru.garrimex.guitarsongs.donate.R.menu.my_authors_icon_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);

		mSyncWithServerItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server);
	}

	@Override
	public void onPrepareOptionsMenu (Menu menu){
		super.onPrepareOptionsMenu(menu);

		//Показ кнопки синхронизации только если есть у пользователя аккаунт
		final String email = CBillingHelper.getEmailForSyncFavourites(CAApplication.getInstance());
		// A null or empty email hides the sync item.
		mSyncWithServerItem.setVisible(!TextUtils.isEmpty(email));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		boolean res = true;		
		switch (item.getItemId()) {			
		case ru.garrimex.guitarsongs.donate.R.id.action_remove_all:
			// Nothing is deleted until the positive button is pressed, so the "prepare" event is
			// logged on every attempt and the "process" event only on confirmation.
			MaterialDialog.Builder  builder = new MaterialDialog.Builder(getActivity())
			.content(R.string.areYouSure)
			.positiveText(R.string.yes)				
			.negativeText(R.string.no)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
					mAnalytics.createUsageEvent(getActivity(), "MyAuthLF::remove_all_my_songs::process");
					completeRemoveAllAction();						
				}
			});
			builder.show();				
			mAnalytics.createUsageEvent(getActivity(), "MyAuthLF::remove_all_my_songs::prepare");
			break;
		case ru.garrimex.guitarsongs.donate.R.id.action_sync_with_server: //Синхронизация с сервером
			mObserver.startSyncWithServerTask(false);
			mAnalytics.createUsageEvent(getActivity(), "MyAuthLF::sync_with_server");
			break;
		case ru.garrimex.guitarsongs.donate.R.id.action_view:
			mObserver.showMyViewDialog();
			break;
		case ru.garrimex.guitarsongs.donate.R.id.action_import_from_file: 
		{
			mObserver.onImportFromFileAction();		
			mAnalytics.createUsageEvent(getActivity(), "MyAuthLF::import_from_file");
		}
		break;
		case ru.garrimex.guitarsongs.donate.R.id.action_add_author:
		{
			// Opens with an empty initial value; the tag routes the entered text to the add branch
			// of inputDialogButtonPressed.
			mObserver.showInputDialog("NEW_AUTHOR_DIALOG",getString(R.string.input_artist_name), InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS, "" );	
			mAnalytics.createUsageEvent(getActivity(), "MyAuthLF::append");
		}
		break;
		default:
			// Unhandled items go to the base class instead of returning false.
			res = super.onOptionsItemSelected(item);
			break;
		}
		return res;		
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu){
		boolean res = super.onCreateActionMode(mode, menu);		
		mEditItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.menuItemEdit);
		return res;
	}


	@Override
	public void onClickItemInMultiSelectMode() {
		int numSelected = mAdapter.getSelectedItemCount();
		// Renaming works on one author at a time, so edit is offered only when exactly one is
		// selected.
		mEditItem.setVisible(numSelected == 1);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {		
		boolean res = true;
		// The selection is read once, before the switch, and every branch uses that same list.
		ArrayList<CAuthorData> items = mAdapter.getSelectedItems();
		switch (item.getItemId()) {
		case ru.garrimex.guitarsongs.donate.R.id.menuItemEdit:
			// items.get(0) needs a selection, and the edit item is visible only when exactly one
			// author is selected; the current name fills the dialog.
			mObserver.showInputDialog("EDIT_AUTHOR_DIALOG", getString(R.string.input_artist_name), InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS, items.get(0).getName());
			mAnalytics.createUsageEvent(getActivity(), "MyAuthLF::edit");
			break;	
		case ru.garrimex.guitarsongs.donate.R.id.menuItemShare:
		{
			// Builds "art" followed by ",<guid>" for each selected author; for example, two
			// authors give "art,g1,g2".
			StringBuilder ids = new StringBuilder("art");
			for (CAuthorData author : items){
				ids.append(",");
				ids.append(author.getGuid().toString());
			}
			mObserver.shareItems(ids.toString());
			mAnalytics.createUsageEvent(getActivity(), "MALF::shareART");	
		}
		break;
		default:
			res = super.onActionItemClicked(mode, item);
			break;
		}
		return res;
	}
	@Override
	public void inputDialogButtonPressed(String tag, String text) {
		// Null or empty text is ignored, so cancelling or submitting a blank name does nothing.
		if (!TextUtils.isEmpty(text)){
			if ("NEW_AUTHOR_DIALOG".equals(tag)){
				try {
					// Inserts the author, then forces a reload so the new row appears. On
					// CException only an error event is recorded, and the statistic event below is
					// still sent.
					getModel().insertAuthor(mDbEngine, text,0);
					mObserver.loadAuthorsList(this, true);
				} catch (CException e) {
					mAnalytics.createErrorEvent("inputDialogButtonPressed", e.toString());
				}
				mAnalytics.createStatisticEvent("appendAuthor", text);
			}else if ("EDIT_AUTHOR_DIALOG".equals(tag)){
				// Uses the first selected position; if the selection was cleared meanwhile, the
				// rename is skipped.
				ArrayList<Integer> selectedPositions = mAdapter.getSelectedItemsPositions();			
				if (selectedPositions.size() != 0){			
					Integer pos = selectedPositions.get (0);
					CAuthorData author = mAdapter.getItem(pos);
					// Names longer than 100 characters are cut; for example, a 120-character name
					// keeps its first 100.
					author.setName(text.length() > 100?text.substring(0, 100):text);
					try{
						CADbTableAuthor authorTable = mDbEngine.getTableAuthor();
						CADbTableSong songTable = mDbEngine.getTableSong();
						CADbTableSAConnection csaTable = mDbEngine.getTableSAConnection();

						// The adapter's object was renamed before this write. The action mode is
						// finished and the row refreshed whether or not the write succeeds.
						authorTable.update(author);
						//Песни автора помечаются для синхронизации
						ArrayList<CSongData> songs = csaTable.getSongsByAuthor(author, true);
						for (CSongData song : songs)
							songTable.markNeedSync(song.getGuid());
					} catch(CException e){
						CDisplayError.showError(getActivity(), e);
					}
					finishActionMode();
					mAdapter.notifyItemChanged(pos);
					mAnalytics.createStatisticEvent("editAuthor", text);
				}				
			}   		
		}
	}
	private void completeRemoveAllAction()
	{		
		// Iterates over a snapshot of the adapter's list, so the loop does not depend on that list
		// staying unchanged while authors are deleted.
		ArrayList<CAuthorData> items = new ArrayList<CAuthorData>(mAdapter.getList());//копия списка
		for(CAuthorData a : items)
			removeAuthor(a);

		// The flag is set once, after every author has been tried, and the forced reload then
		// redraws the list.
		getModel().setupMyAuthorsChangedFlag();
		mObserver.loadAuthorsList(this, true);		
	}

	@Override
	public void completeImportFromFileAction(String paths) {
		// Passes null as the first argument and the selected paths to the application-wide import
		// task.
		CAApplication.getInstance().startImportFromFileTask(null, paths);		
	}
}
