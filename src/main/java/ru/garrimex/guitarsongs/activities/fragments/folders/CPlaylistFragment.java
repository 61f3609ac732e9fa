/*
 * Shows the songs of one playlist folder and lets the user reorder them, by dragging or by sort
 * commands, then write that order to the playlist table. The folder comes from the arguments or
 * the saved state, and its songs are loaded through the host's loadPlaylist; all playlist folders
 * are read once in onCreate for the add-to-playlist action. Drag mode lives in the
 * SimpleItemTouchHelperCallback: while it is on, clicks, long clicks and star clicks are ignored,
 * and Back leaves it without saving. The host activity must implement IPlaylistFragmentObserver,
 * because onAttach casts it.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.base.IOnBackPressedListener;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CSAListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.SimpleItemTouchHelperCallback;
import ru.garrimex.guitarsongs.activities.fragments.folders.adapter.CPlaylistAdapter;
import ru.garrimex.guitarsongs.activities.fragments.folders.adapter.IPlaylistAdapterObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableFolder;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.donate.R;

public class CPlaylistFragment extends CSAListFragmentBase implements IOnBackPressedListener, IPlaylistAdapterObserver {

	/**
	 * This one key serves both the creation arguments and the saved instance state.
	 */
	private static final String ARG_FOLDER = "ARG_FOLDER";

	/**
	 * The host activity, cast in onAttach and cleared in onDetach.
	 */
	private IPlaylistFragmentObserver mObserver;
	/**
	 * All playlist folders, read once in onCreate; they decide whether add-to-playlist is shown
	 * and which folders are offered as targets.
	 */
	private ArrayList<CFolderData> mFolders;
	private CFolderData mCurrentFolder;
	/**
	 * The base adapter, cast to its playlist type; it is valid only between onCreateView and
	 * onDestroyView.
	 */
	private CPlaylistAdapter mAdapter;
	private ItemTouchHelper mItemTouchHelper;
	private SimpleItemTouchHelperCallback mItemTouchHelperCallback;


	public static Fragment newInstance(CFolderData folder) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_FOLDER, folder);
		Fragment result = new CPlaylistFragment();
		result.setArguments(args);
		return result;
	}


	@Override
	protected boolean isStarInItemsAvailable() {
		return true;
	}
	

	@Override
	protected boolean isNeedShowAuthorName() {
		return true;
	}

	@Override
	protected int getOptionsMenuResourceId() {
		return R.menu.playlist_icon_menu;
	}


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// A host that does not implement IPlaylistFragmentObserver fails here with a
		// ClassCastException.
		mObserver = (IPlaylistFragmentObserver) activity;
	}

	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If the query fails, a warning is logged and the list stays empty, which also hides
			// add-to-playlist (its size is not above 1).
			mFolders = mDbEngine.getTableFolder().getAllPlaylistFoldersForView(true);
		} catch (CException e) {
			mFolders = new ArrayList<>();
			mAnalytics.eventWarning("CPF::" + e.toString());
		}
		// The saved state takes priority, so the folder shown before recreation is kept.
		if(savedInstanceState != null) {
			mCurrentFolder = savedInstanceState.getParcelable(ARG_FOLDER);
		} else {
			mCurrentFolder = getArguments().getParcelable(ARG_FOLDER);
		}
		// onAttach runs before onCreate, so mObserver is already set here.
		mObserver.loadPlaylist(mCurrentFolder);
	}

	@Override
	protected boolean isAlphabetLineEnabled() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		// createListAdapter always returns a CPlaylistAdapter, so this cast holds; the touch
		// helper attaches to the list view that the base class created.
		mAdapter = (CPlaylistAdapter)super.mAdapter;
		mItemTouchHelperCallback = new SimpleItemTouchHelperCallback(mAdapter);
		mItemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
		mItemTouchHelper.attachToRecyclerView(mDataListView);
		return result;
	}

	@Override
	protected CSAListAdapter createListAdapter() {
		return new CPlaylistAdapter(getActivity(), this, true, true);
	}

	@Override
	public void onDestroyView() {
		// Clearing these with the view means onPrepareOptionsMenu, onBackPressed and the click
		// handlers, which dereference the callback, assume the view exists.
		mAdapter = null;
		mItemTouchHelperCallback = null;
		mItemTouchHelper =  null;
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(CPlaylistFragment.ARG_FOLDER, mCurrentFolder);
	}

	@Override
	public void onStart() {
		super.onStart();
		updateTitle(false);
		// The playlist is reloaded on start only when the model reports that songs changed.
		if(getModel().isSongsChanged()) {
			mObserver.loadPlaylist(mCurrentFolder);
		}
	}

	private void updateTitle(boolean isDragMode) {
		if(isDragMode) {
			mObserver.setTitle(getString(ru.garrimex.common.R.string.sortMode));
		} else {
			mObserver.setTitle(mCurrentFolder.getName());
		}
	}
	

	private MenuItem mEnterToSortModeItem;
	private MenuItem mSaveSortItem;
	private MenuItem mCancelSortItem;

	private MenuItem mSortByAuthorNameItem;
	private MenuItem mSortBySongNameItem;
	private MenuItem mSortByRandomItem;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		mEnterToSortModeItem = menu.findItem(R.id.menuItemEnterToSortMode);
		mSaveSortItem = menu.findItem(R.id.menuItemSaveSort);
		mCancelSortItem = menu.findItem(R.id.menuItemCancelSort);

		mSortByAuthorNameItem = menu.findItem(R.id.menuItemSortByAuthorName);
		mSortBySongNameItem = menu.findItem(R.id.menuItemSortBySongName);
		mSortByRandomItem = menu.findItem(R.id.menuItemSortByRandom);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// In drag mode, search and enter-sort are hidden while save, cancel and the three sort
		// commands are shown; outside drag mode it is the reverse.
		boolean isDragMode = mItemTouchHelperCallback.isDragEnabled();
		mSearchItem.setVisible(!isDragMode);
		mEnterToSortModeItem.setVisible(!isDragMode);
		mSaveSortItem.setVisible(isDragMode);
		mCancelSortItem.setVisible(isDragMode);
		mSortByAuthorNameItem.setVisible(isDragMode);
		mSortBySongNameItem.setVisible(isDragMode);
		mSortByRandomItem.setVisible(isDragMode);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every case falls through to the base class, and its return value is what gets reported,
		// including for items handled here.
		switch (item.getItemId()) {
			case R.id.menuItemEnterToSortMode:
				starDragMode();
				break;
			case R.id.menuItemSaveSort:
				stopDragMode(true);
				break;
			case R.id.menuItemCancelSort:
				stopDragMode(false);
				break;
			case R.id.menuItemSortByAuthorName:
				// The sort commands reorder only the adapter; nothing is stored until Save Sort.
				mAdapter.sortByAuthorName();
				break;
			case R.id.menuItemSortBySongName:
				mAdapter.sortBySongName();
				break;
			case R.id.menuItemSortByRandom:
				mAdapter.sortByRandom();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void starDragMode() {
		setDragMode(true);
	}

	/**
	 * The playlist is reloaded in both cases, so cancelling drops the in-memory order and saving
	 * rereads what was just written.
	 */
	private void stopDragMode(boolean needSave) {
		setDragMode(false);
		if(needSave) {
			saveCurrentSort();
		}
		mObserver.loadPlaylist(mCurrentFolder);
	}

	private void saveCurrentSort() {
		ArrayList<CPlaylistData> list = getList();
		try {
			// Positions are numbered from 1 in the adapter's current order, e.g. A, C, B becomes
			// A=1, C=2, B=3. Each row is updated on its own by folder id and song guid; an
			// exception stops the loop, and rows already updated keep their new numbers.
			int num = 1;
			CADbTablePlaylist playlistTable = mDbEngine.getTablePlaylist();
			for (CPlaylistData item : list) {
				item.setNum(num);
				playlistTable.updateNum(item.getFolderId(), item.getGuidSong(), num);
				num++;
			}
		} catch (CException e) {
			CDisplayError.showError(getActivity(), e);
		}
	}

	private ArrayList<CPlaylistData> getList() {
		@SuppressWarnings("unchecked")
		ArrayList<CPlaylistData> list = (ArrayList<CPlaylistData>)(ArrayList)mAdapter.getList();
		return list;
	}

	@Override
	public boolean onBackPressed() {
		boolean result = false;
		// Back is consumed only in drag mode, where it cancels without saving; returning false
		// lets the host handle it.
		if(mItemTouchHelperCallback.isDragEnabled()) {
			stopDragMode(false);
			result = true;
		}
		return result;
	}

	private void setDragMode(boolean isDragMode) {
		// The callback flag is set before the adapter rebinds its rows, then invalidating the menu
		// makes onPrepareOptionsMenu rerun with the new mode, and the title changes last.
		mItemTouchHelperCallback.setDragEnabled(isDragMode);
		mAdapter.setDragMode(isDragMode);
		mAdapter.notifyDataSetChanged();
		mObserver.invalidateOptionsMenu();
		updateTitle(isDragMode);
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		// Drag handles start a drag only while drag mode is on.
		if(mItemTouchHelperCallback.isDragEnabled()) {
			mItemTouchHelper.startDrag(viewHolder);
		}
	}

	private MenuItem mAddToPlaylistItem;

	@Override
	public void completeAddToPlaylistAction(int[] selectedItems) {
		ArrayList<CSAConnection> items = mAdapter.getSelectedItems();
		// Only the first chosen folder id is used. Songs are added only when that folder differs
		// from the current one, so picking the current folder adds nothing.
		int folderId = selectedItems[0];
		for (CSAConnection csa : items) {
			if(mCurrentFolder.getId() != folderId) {
				getModel().addSongToPlaylist(mDbEngine, csa.getSong(), folderId);
			}
		}
		try {
			CADbTableFolder folderTable = mDbEngine.getTableFolder();
			// A failed folder lookup only logs a warning and skips the confirmation; the action
			// mode is finished in either case.
			CFolderData folder = folderTable.getById(folderId);
			CDisplayError.showText(getActivity(),
					getString(ru.garrimex.common.R.string.songsAddedToPlaylist_, folder.getName()));
		} catch (CException e) {
			mAnalytics.eventWarning("CPF::" + e.toString());
		}
		finishActionMode();
	}


	@Override
	protected void removeItem(CSAConnection item) {
		CPlaylistData playlist = (CPlaylistData)item;
		// A song is removed by its own folder id rather than by mCurrentFolder.
		getModel().removeSongFromFolder(mDbEngine, playlist.getFolderId(), item.getSong());
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		super.onCreateActionMode(mode, menu);
		mAddToPlaylistItem = menu.findItem(R.id.menuItemAddToPlaylist);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		int size = mFolders.size();
		// getAvailableFolders removes the current folder, so a single folder would leave no
		// target; the item is shown only when there are at least two.
		mAddToPlaylistItem.setVisible(size > 1);
		return true;
	}

	@Override
	public void onStarClick(int position) {
		if(!mItemTouchHelperCallback.isDragEnabled()) {
			super.onStarClick(position);
		}
	}

	@Override
	protected ArrayList<CFolderData> getAvailableFolders() throws CException {
		// The copy leaves mFolders unchanged; only the first folder whose id matches the current
		// one is removed.
		ArrayList<CFolderData> result = new ArrayList<>(mFolders);
		Iterator<CFolderData> iter = result.iterator();
		while (iter.hasNext()) {
			CFolderData folder = iter.next();
			if(folder.getId() == mCurrentFolder.getId()) {
				iter.remove();
				break;
			}
		}
		return result;
	}

	@Override
	protected ArrayList<Boolean> getCheckedFolders(ArrayList<CSAConnection> list, ArrayList<CFolderData> allFolders) throws CException {
		return null;
	}

	@Override
	public int getLoaderId() {
		return 9;
	}

	@Override
	public void onClick(int position) {
		// Taps are ignored while sorting, so opening a song cannot interrupt drag mode.
		if(!mItemTouchHelperCallback.isDragEnabled()) {
			super.onClick(position);
		}
	}

	@Override
	public void onLongClick(View v, int position) {
		if(!mItemTouchHelperCallback.isDragEnabled()) {
			super.onLongClick(v, position);
		}
	}
}
