/*
 * Lets the user browse storage and pick a file, several files or a folder, then hands the chosen
 * canonical paths back to the host activity. The mode and MIME filter come from the fragment
 * arguments in onCreate, and each background loader captures them when it is created. browseTo
 * restarts that loader for a path. onLoadFinished then fills the adapter, the path label and
 * mCurrentDirectory. Selection lives in the adapter, kept in step with the ListView's checked
 * items. In folder mode a long press opens an action mode that deletes the checked entries.
 */
package ru.garrimex.guitarsongs.activities.filemanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.guitarsongs.activities.utils.CAMime;
import ru.garrimex.guitarsongs.activities.utils.MultiSelectionUtil;

public class CAFileManagerFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<File>>,
		View.OnClickListener, MultiSelectionUtil.MultiChoiceModeListener {

	/**
	 * Set once from the arguments; ENone lists everything and has no accept result.
	 */
	private enum TAction {
		ENone, EPickFile, EPickMultipleFiles, EPickDirectory
	}

	/**
	 * The single loader id, so each restartLoader call replaces the previous directory load.
	 */
	private final static int FRAGMENT_ID = 100;

	private TAction mCurrentAction = TAction.ENone;

	private CAFilesAdapter mFilesAdapter;

	/**
	 * "*" matches anything; both stay "*" unless ARG_TYPE splits into exactly two parts.
	 */
	private String mMimeFileType = "*";
	private String mMimeFileExstension = "*";

	private volatile List<File> mFilesList;

	private IAFileManagerFragmentObserver mObserver;

	private TextView mPath;

	/**
	 * Changes only after a successful load, or in upOneLevel while skipping unreadable parents; it
	 * is the folder returned in folder mode.
	 */
	private File mCurrentDirectory;

	private MenuItem mAcceptItem;
	private ProgressBar mProgressBar;

	private MultiSelectionUtil.Controller mMultiSelectionController;

	private ActionMode mActionMode;

	/**
	 * Multi-selection state stashed by setMenuVisibility while the fragment is hidden, restored
	 * when it becomes visible or its view is rebuilt.
	 */
	private Bundle mViewDestroyedInstanceState;

	/**
	 * Holds the path, mode and filter it was built with, and caches its last result in mList so a
	 * restarted loader can redeliver it without rereading the disk.
	 */
	private static class CFileListLoader extends AsyncTaskLoader<List<File>> {

		private List<File> mList;

		private final String mPath;
		private final TAction mCurrentAction;
		private final String mMimeFileType;
		private final String mMimeFileExstension;

		public CFileListLoader(Context context, String path,
				TAction currentAction, String mimeFileType,
				String mimeFileExstension) {
			super(context);
			mPath = path;
			mCurrentAction = currentAction;
			mMimeFileType = mimeFileType;
			mMimeFileExstension = mimeFileExstension;
		}

		public String getPath() {
			return mPath;
		}

		@Override
		public List<File> loadInBackground() {
			List<File> filesList = new ArrayList<File>();
			// A null result means "no access"; onLoadFinished shows an error and keeps the
			// previous listing.
			if (TextUtils.isEmpty(mPath)) {
				filesList = null;
			}
			else {
				File file = new File(mPath);
				if (file.isDirectory() && file.canRead()) {
					final File[] list = file.listFiles();
					if (list != null)
						for (final File f : list) {
							// Unreadable directories are skipped; files always reach the mode
							// filter.
							if (!f.isDirectory() || (f.isDirectory() && f.canRead())) {
								switch (mCurrentAction) {
								case ENone:
									filesList.add(f);
									break;
								case EPickFile:
								case EPickMultipleFiles:
									// In pick-file modes only files whose MIME type matches are
									// listed; visible directories are kept so the user can
									// navigate, hidden ones are dropped.
									if (f.isFile()) {
										final String fileMime = CAMime.getMimeType(CAFileSystem.getCanonicalPath(f));
										if (matchMimeType(fileMime))
											filesList.add(f);
									}
									else
										if (f.isDirectory() && !f.isHidden())
											filesList.add(f);
									break;
								// Folder mode drops hidden directories but still lists plain
								// files.
								case EPickDirectory:
									if (f.isDirectory() && !f.isHidden())
										filesList.add(f);
									else
										if (f.isFile())
											filesList.add(f);
									break;
								}
							}
						}

					// Лист сортируем
					Collections.sort(filesList, new FileComparator());
				}
				else
					filesList = null;

			}
			return filesList;
		}

		@Override
		public void deliverResult(List<File> data) {
			mList = data;
			if (isStarted()) {
				super.deliverResult(data);
			}
		}

		@Override
		protected void onStartLoading() {
			if (mList != null) {
				deliverResult(mList);
			}
			// Reload only when content changed or nothing is cached yet.
			if (takeContentChanged() || mList == null) {
				forceLoad();
			}
		}

		@Override
		protected void onStopLoading() {
			// Attempt to cancel the current load task if possible.
			cancelLoad();
		}

		@Override
		protected void onReset() {
			super.onReset();
			// Ensure the loader is stopped
			onStopLoading();
			// Dropping the cache makes the next start read the disk again.
			mList = null;
		}

		private boolean matchMimeType(String fileMime) {
			boolean result = true;
			if (fileMime == null) {
				if (!mMimeFileType.equals("*") || !mMimeFileExstension.equals("*"))
					result = false;
			}
			else {
				final String[] mimeData = fileMime.split("/");
				if (mimeData.length != 2)
					result = false;
				else
					if ((!mMimeFileType.equals("*") && !mMimeFileType.equals(mimeData[0])) ||
							(!mMimeFileExstension.equals("*") && !mMimeFileExstension.equals(mimeData[1])))
						result = false;
			}
			return result;
		}
	}

	private static class FileComparator implements Comparator<File> {
		@Override
		public int compare(File lhs, File rhs) {
			// Directories sort before files, and names compare case-insensitively within each
			// group; a folder "b" comes before a file "A.txt" because lhs.isDirectory() yields -1.
			int result = lhs.isDirectory() && rhs.isDirectory() || lhs.isFile() && rhs.isFile() ? lhs.getName()
					.compareToIgnoreCase(rhs.getName()) : lhs.isDirectory() ? -1 : 1;
			return result;
		}
	}

	@Override
	public Loader<List<File>> onCreateLoader(int id, Bundle args) {
		// The list stays hidden behind the progress bar until onLoadFinished swaps them back, on
		// success or failure.
		mProgressBar.setVisibility(View.VISIBLE);
		getListView().setVisibility(View.INVISIBLE);

		// browseTo always puts the canonical path under "file".
		final String path = args.getString("file");
		return new CFileListLoader(getActivity(), path, mCurrentAction, mMimeFileType, mMimeFileExstension);
	}

	@Override
	public void onLoadFinished(Loader<List<File>> loader, List<File> data) {

		if (data == null)
			CDisplayError.showText(getActivity(), R.string.havent_access_privileges);
		else {
			final String path = ((CFileListLoader) loader).getPath();
			// The loader's own path is used, so the current folder always matches the listing
			// shown.
			mCurrentDirectory = new File(path);

			mFilesList = data;

			mFilesAdapter.updateFileList(data);
			mFilesAdapter.notifyDataSetChanged();

			mPath.setText(mCurrentDirectory.getPath());

		}

		mProgressBar.setVisibility(View.INVISIBLE);
		getListView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoaderReset(Loader<List<File>> loader) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The mode and filter are read before anything else because the loader and the menu depend
		// on them; mObserver is already set by onAttach.
		setHasOptionsMenu(true);

		mCurrentAction = getActionFromIntent();
		extractMimeFromIntent();

		super.onCreate(savedInstanceState);

		if (mCurrentAction == TAction.EPickDirectory)
			mObserver.setTitle(getString(R.string.select_folder));
		else
			mObserver.setTitle(getString(R.string.select_file));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(ru.garrimex.guitarsongs.donate.R.layout.fragment_file_manager,
				container, false);

		mPath = (TextView) v.findViewById(ru.garrimex.guitarsongs.donate.R.id.path);
		mProgressBar = (ProgressBar) v.findViewById(ru.garrimex.guitarsongs.donate.R.id.load_progress);

		mMultiSelectionController = MultiSelectionUtil.attachMultiSelectionController(
				(ListView) v.findViewById(android.R.id.list), getActivity(), this);
		// Пытаемся восстановить состояние
		Bundle restoredState = savedInstanceState == null && isMenuVisible() ? mViewDestroyedInstanceState
				: savedInstanceState;

		// Saved state is used when present; otherwise a visible fragment takes the selection
		// stashed by setMenuVisibility.
		mMultiSelectionController.tryRestoreInstanceState(restoredState);

		// A fresh list and adapter are made per view, since onDestroyView nulls both.
		mFilesList = new ArrayList<File>();
		mFilesAdapter = new CAFilesAdapter(getActivity(), mFilesList);
		setListAdapter(mFilesAdapter);

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the delete action mode so it does not outlive the visible screen.
		finishActionMode();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts at external storage unless a saved folder path exists.
		mCurrentDirectory = Environment.getExternalStorageDirectory();
		if (savedInstanceState != null && savedInstanceState.getString("current_directory") != null)
			mCurrentDirectory = new File(savedInstanceState.getString("current_directory"));

		// On Android 6.0 and later, browsing waits for the read-storage grant;
		// onRequestPermissionsResult resumes it using the same request code, 100.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String strPermissionToCheck = Manifest.permission.READ_EXTERNAL_STORAGE;
			final int error = getActivity().checkSelfPermission(strPermissionToCheck);
			if (error != PackageManager.PERMISSION_GRANTED) {
				final String[] permissionsToCheck = { strPermissionToCheck };
				requestPermissions(permissionsToCheck, 100);
				return;
			}
		}
		browseTo(mCurrentDirectory);

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host must implement the observer, or this cast throws ClassCastException.
		mObserver = (IAFileManagerFragmentObserver) activity;
	}

	@Override
	public void onDestroyView() {
		// View-bound objects are released here; onCreateView recreates them.
		if (mMultiSelectionController != null)
			mMultiSelectionController.finish();
		mMultiSelectionController = null;

		mPath = null;
		mProgressBar = null;
		mFilesList = null;
		mFilesAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentDirectory != null)
			outState.putString("current_directory", mCurrentDirectory.getPath());
		if (mMultiSelectionController != null)
			mMultiSelectionController.saveInstanceState(outState);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (mMultiSelectionController != null)
			if (!menuVisible) {
				Bundle currentState = new Bundle();
				if (mMultiSelectionController.saveInstanceState(currentState)) {
					mViewDestroyedInstanceState = currentState;
					mMultiSelectionController.finish();
				}
			}
			else
				if (mViewDestroyedInstanceState != null) {
					mMultiSelectionController.tryRestoreInstanceState(mViewDestroyedInstanceState);
					mViewDestroyedInstanceState = null;
				}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(ru.garrimex.guitarsongs.donate.R.menu.file_manager_icon_menu, menu);
		mAcceptItem = menu.findItem(ru.garrimex.guitarsongs.donate.R.id.action_accept);
		switch (mCurrentAction) {
		case EPickDirectory:

			break;
		default:

			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The result extra "result_path" is a list of canonical paths: the current folder in
		// folder mode, the selected entries in file modes, and an empty list in ENone.
		case ru.garrimex.guitarsongs.donate.R.id.action_accept:
			final Intent resultIntent = new Intent();
			final ArrayList<String> list = new ArrayList<String>();
			switch (mCurrentAction) {
			case EPickDirectory:
				list.add(CAFileSystem.getCanonicalPath(mCurrentDirectory));
				break;
			case EPickFile:
			case EPickMultipleFiles:
				final List<Integer> items = mFilesAdapter.getSelectedItems();
				for (Integer i : items) {
					list.add(CAFileSystem.getCanonicalPath(mFilesAdapter.getItem(i)));
				}
				break;
			}
			resultIntent.putExtra("result_path", list);
			mObserver.finishActivity(Activity.RESULT_OK, resultIntent);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true when it moved up a level, and false at the root or with no folder, so the host
	 * can handle back itself.
	 */
	public boolean onBackPressed() {
		boolean result = false;
		if (mCurrentDirectory != null) {
			final String parentPath = mCurrentDirectory.getParent();
			if (parentPath != null)
				result = upOneLevel();
		}
		return result;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		final File file = mFilesAdapter.getItem(position);
		// Directories are always opened. A file click replaces the selection in single-pick mode
		// and adds to it in multi-pick mode; in other modes it only refreshes the menu.
		if (file.isDirectory())
			browseTo(file);
		else {
			if (mCurrentAction == TAction.EPickFile) {
				mFilesAdapter.clearSelection();
				mFilesAdapter.selectItem(position);
			}
			else
				if (mCurrentAction == TAction.EPickMultipleFiles) {
					mFilesAdapter.selectItem(position);
				}
		}
		mObserver.invalidateOptionsMenu();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// In folder mode accepting needs no selection because the current folder is the result.
		if (mFilesAdapter.getSelectedItems().size() > 0 || mCurrentAction == TAction.EPickDirectory)
			mAcceptItem.setVisible(true);
		else
			mAcceptItem.setVisible(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// The checked positions are read before mode.finish() so they are taken while the
		// selection is still active; every action item leads to the delete confirmation.
		final List<Integer> selectedPositions = getSelectedItemsPositions();
		mode.finish();
		new MaterialDialog.Builder(getActivity())
				.content(R.string.areYouSureToDelete)
				.positiveText(R.string.yes)
				.negativeText(R.string.no)
				.onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog materialDialog,
							DialogAction dialogAction) {

						// The positions refer to the listing shown when the mode ended; after
						// deleting, the folder is reloaded to show what remains.
						for (int pos : selectedPositions) {
							final File file = mFilesAdapter.getItem(pos);
							deleteDirecoryRecoursive(file);
						}
						browseTo(mCurrentDirectory);
					}
				}
						).show();

		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu, int pos) {
		// In multi-pick mode a long press only selects the item and returns false, so no action
		// mode starts; only folder mode opens the delete menu.
		boolean result = false;
		if (mCurrentAction == TAction.EPickMultipleFiles) {
			mFilesAdapter.selectItem(pos);
			mObserver.invalidateOptionsMenu();
		}
		else
			if (mCurrentAction == TAction.EPickDirectory) {
				mActionMode = mode;
				mode.getMenuInflater().inflate(ru.garrimex.guitarsongs.donate.R.menu.file_manager_context_menu, menu);
				result = true;
			}
		return result;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		mFilesAdapter.clearSelection();
		mActionMode = null;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {
		// The adapter selection is rebuilt from the ListView's checked positions on every change.
		final List<Integer> selectedPositions = getSelectedItemsPositions();
		selectedPositions.size();
		mFilesAdapter.updateSelection(selectedPositions);
	}

	private List<Integer> getSelectedItemsPositions() {
		// Получаем позиции
		final List<Integer> checkedPositions = new ArrayList<Integer>();
		// The array can keep unchecked keys with a false value, so only true entries are
		// collected.
		final SparseBooleanArray checkedPositionsBool = getListView().getCheckedItemPositions();
		for (int i = 0; i < checkedPositionsBool.size(); i++)
			if (checkedPositionsBool.valueAt(i))
				checkedPositions.add(checkedPositionsBool.keyAt(i));
		return checkedPositions;
	}

	/**
	 * Walks up past unreadable parents by recursion. Example: from /a/b/c with /a/b unreadable,
	 * mCurrentDirectory becomes /a/b and the recursive call browses /a. It returns false only when
	 * no parent is left.
	 */
	private boolean upOneLevel() {

		if (mCurrentAction != TAction.EPickDirectory)
			mFilesAdapter.clearSelection();
		finishActionMode();

		boolean result = true;
		final String parentPath = mCurrentDirectory.getParent();

		if (parentPath != null) {
			final File folder = new File(parentPath);
			if (folder.canRead()) {
				browseTo(folder);
			}
			else {
				mCurrentDirectory = new File(parentPath);
				result = upOneLevel();
			}
		}
		else
			result = false;
		return result;
	}

	private void browseTo(File file) {

		if (mCurrentAction != TAction.EPickDirectory)
			mFilesAdapter.clearSelection();

		finishActionMode();

		// The loader receives the canonical path, and restartLoader replaces any load still
		// running.
		final String path = CAFileSystem.getCanonicalPath(file);

		Bundle args = new Bundle();
		args.putString("file", path);
		getLoaderManager().restartLoader(FRAGMENT_ID, args, this);
		mObserver.invalidateOptionsMenu();
	}

	private void finishActionMode() {
		if (mActionMode != null)
			mActionMode.finish();
	}

	/**
	 * The value stored under the argument key "action_pick_multiple_files" selects the mode; empty
	 * or unknown values leave ENone.
	 */
	private TAction getActionFromIntent() {
		final Bundle args = getArguments();
		TAction action = TAction.ENone;

		if (args == null)
			action = TAction.ENone;
		else {
			final String actionName = args.getString("action_pick_multiple_files");
			if (!TextUtils.isEmpty(actionName)) {
				if (actionName.equals("action_pick_file"))
					action = TAction.EPickFile;
				else
					if (actionName.equals("action_pick_multiple_files"))
						action = TAction.EPickMultipleFiles;
					else
						if (actionName.equals("action_pick_dir"))
							action = TAction.EPickDirectory;
			}
		}

		return action;
	}

	private void extractMimeFromIntent() {
		final Bundle args = getArguments();
		if (args != null) {
			final String mime = args.getString("ARG_TYPE");
			if (!TextUtils.isEmpty(mime)) {

				// Example: "audio/mpeg" sets type "audio" and extension "mpeg"; a value without
				// exactly one slash keeps both wildcards.
				String[] mimeData = mime.split("/");
				if (mimeData.length == 2) {
					mMimeFileType = mimeData[0];
					mMimeFileExstension = mimeData[1];
				}
			}
		}
	}

	/**
	 * Deletes depth-first and stops at the first entry that cannot be deleted, returning false and
	 * leaving the rest in place. A directory whose listing is null is treated as empty and deleted
	 * directly.
	 */
	private boolean deleteDirecoryRecoursive(File file) {
		boolean result = false;
		if (file.isFile())
			result = file.delete();
		else {
			final File[] files = file.listFiles();
			if (files == null || files.length == 0)
				result = file.delete();
			else {
				for (File f : files) {
					if (!deleteDirecoryRecoursive(f))
						return result;
				}

				result = file.delete();
			}
		}
		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
		case 100:
			// Only the first permission in the result is checked; if it is refused, the error
			// message is shown and nothing is listed.
			if (permissions.length > 0 &&
					Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0]) &&
					grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				browseTo(mCurrentDirectory);
			}
			else {
				CDisplayError.showText(getActivity(), R.string.havent_access_privileges);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
