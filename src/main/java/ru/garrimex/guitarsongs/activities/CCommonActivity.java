/*
 * Base activity for the author and song list screens. It creates a background loader for each
 * numeric loader id and passes finished or reset loads to the current fragment when that fragment
 * is an ILoaderObserver. It also starts the search, edit, share, import and export flows. Export
 * runs in steps: the selection, file name and type are kept in fields, an optional dialog may
 * change the type, a folder picker opens, and onActivityResult joins the chosen folder with the
 * kept name to start the export task. Those fields and the creation time are saved and restored
 * across recreation, and completion broadcasts arrive through newEvent.
 */
package ru.garrimex.guitarsongs.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.util.SparseArray;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.filemanager.CAFileManagerActivity;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanImportFromFileAction;
import ru.garrimex.guitarsongs.activities.fragments.base.ICommonFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.songs.CSongListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.songs.IMyAuthorPagerFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.songs.ISongFragmentListener;
import ru.garrimex.guitarsongs.activities.fragments.songs.ISongListFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.loaders.CAuthorsLoader;
import ru.garrimex.guitarsongs.loaders.CDbInfoLoader;
import ru.garrimex.guitarsongs.loaders.CFavAuthorsLoader;
import ru.garrimex.guitarsongs.loaders.CHiddenAuthorsLoader;
import ru.garrimex.guitarsongs.loaders.CHistorySongsLoader;
import ru.garrimex.guitarsongs.loaders.CLastUpdatedSongsLoader;
import ru.garrimex.guitarsongs.loaders.CMainFavSongsLoader;
import ru.garrimex.guitarsongs.loaders.CMainMySongsLoader;
import ru.garrimex.guitarsongs.loaders.CMainSongsLoader;
import ru.garrimex.guitarsongs.loaders.CMyAuthorsLoader;
import ru.garrimex.guitarsongs.loaders.CPlaylistLoader;
import ru.garrimex.guitarsongs.loaders.CSongsLoader;
import ru.garrimex.guitarsongs.loaders.CTopSongsLoader;
import ru.garrimex.guitarsongs.loaders.CTopUsersLoader;
import ru.garrimex.guitarsongs.provider.DbContentProvider;
import ru.garrimex.guitarsongs.taskmanager.tasks.CSaveSongsToFileTask;

public abstract class CCommonActivity extends CModelActivity implements LoaderManager.LoaderCallbacks<Object>,
		ICommonFragmentObserver, ISAListFragmentObserver, IMyAuthorPagerFragmentObserver, ISongListFragmentObserver {

	/**
	 * Request code whose RESULT_OK reply hands the returned "DATA_SA" connection to the current
	 * fragment if it is an ISongFragmentListener.
	 */
	private static final int REQUEST_SONG_DATA = 100;

	/**
	 * Request codes for the file manager picks. onActivityResult tells them apart, and any other
	 * code falls to its default branch.
	 */
	private static final int SELECT_FILES_FOR_IMPORT = 10002;
	private static final int SELECT_FILE_OR_FOLDER_FOR_EXPORT = 10003;

	private static final String KEY_EXP_FILE_NAME = "KEY_EXP_FILE_NAME";
	private static final String KEY_EXP_FILE_SONG_GUIDS = "KEY_EXP_FILE_SONG_GUIDS";
	private static final String KEY_EXP_FILE_TYPE = "KEY_EXP_FILE_TYPE";
	private static final String KEY_CREATED_TIME = "KEY_CREATED_TIME";

	protected long mCreatedTime;

	/**
	 * Counter that picks the next song loader id in loadSongsList. The map beside it records the
	 * author name used for each id, so getSongLoaderArg can return it later.
	 */
	private int mSongLoadersNum = 0;
	private SparseArray<String> mSongLoadersMap = new SparseArray<>();

	/**
	 * Export request held between onExportToFileAction and the folder picker result, which arrives
	 * in a later callback.
	 */
	private ArrayList<String> mExpFileSongGuids;
	private String mExpFileName;
	private CSaveSongsToFileTask.Type mExpFileType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			// Stamped only on first creation and restored afterwards, so the value stays the same
			// when the activity is recreated.
			mCreatedTime = System.nanoTime();
		} else {
			mExpFileName = savedInstanceState.getString(KEY_EXP_FILE_NAME);
			mExpFileSongGuids = savedInstanceState.getStringArrayList(KEY_EXP_FILE_SONG_GUIDS);
			// The type is stored as a boolean where true means ETxt. Anything else comes back as
			// EPdf, including a null type that was saved before any export.
			mExpFileType = savedInstanceState.getBoolean(KEY_EXP_FILE_TYPE) ? CSaveSongsToFileTask.Type.ETxt
					: CSaveSongsToFileTask.Type.EPdf;
			mCreatedTime = savedInstanceState.getLong(KEY_CREATED_TIME);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(KEY_EXP_FILE_NAME, mExpFileName);
		outState.putStringArrayList(KEY_EXP_FILE_SONG_GUIDS, mExpFileSongGuids);
		outState.putBoolean(KEY_EXP_FILE_TYPE, mExpFileType == CSaveSongsToFileTask.Type.ETxt);
		outState.putLong(KEY_CREATED_TIME, mCreatedTime);
	}

	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
		// Sends the call to the support action bar, so callers get an android.support.v7
		// ActionMode.
		return super.startSupportActionMode(callback);
	}

	@Override
	public void onSearchButtonClicked(String searchValue, boolean isArtistsSearchMode, boolean fullTextSearch) {
		// Whitespace around the query is trimmed before the search screen opens.
		startActivity(CSearchActivity.newInstance(this, searchValue.trim(), isArtistsSearchMode, fullTextSearch));
	}

	@Override
	public void onExportToFileAction(ArrayList<String> selectedGuids) {
		// A null or empty selection does nothing.
		if (selectedGuids != null && selectedGuids.size() > 0) {
			String filename;

			// Several songs are exported under the fixed name "songs". A single song is looked up
			// by its guid and exported under its own name.
			if (selectedGuids.size() > 1) {
				filename = "songs";
			} else {
				UUID guid = UUID.fromString(selectedGuids.get(0));
				CSongData item = getModel().getSongByGuid(mDbEngine, guid);
				filename = item.getName();
			}

			mExpFileSongGuids = selectedGuids;
			mExpFileName = filename;
			// Text is the default. From KitKat on, the dialog may switch the type to PDF; on older
			// versions the folder picker opens at once and the export stays text.
			mExpFileType = CSaveSongsToFileTask.Type.ETxt;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				showChooseExportTypeDialog();
			} else {
				chooseFolderForExport();
			}
		}
	}

	private void showChooseExportTypeDialog() {
		try {
			MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
					// The positive button means PDF and the negative means TXT. Both then open the
					// folder picker, so a dialog closed without a button press starts no export.
					mExpFileType = dialogAction == DialogAction.POSITIVE ? CSaveSongsToFileTask.Type.EPdf
							: CSaveSongsToFileTask.Type.ETxt;
					chooseFolderForExport();
				}
			};

			MaterialDialog.Builder dialog = new MaterialDialog.Builder(this)
					.content(R.string.export_dialog_message)
					.positiveText(R.string.export_type_pdf)
					.negativeText(R.string.export_type_txt)
					.onPositive(singleButtonCallback)
					.onNegative(singleButtonCallback);
			dialog.show();
		} catch (Exception e) {
			// A failure to show the dialog is only reported to analytics, and the folder picker
			// then never opens.
			mAnalytics.eventWarning("showExitDialog: " + e.toString());
		}
	}

	@Override
	public void showChooseFolderDialog(ArrayList<CFolderData> folders, ArrayList<Boolean> checkedItems) {
		mHelper.showChooseFolderDialog(folders, checkedItems);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		AsyncTaskLoader result;

		// Fixed ids map to their own loaders. Any other id is treated as a song loader from
		// loadSongsList if CSongsLoader.isCorrectId accepts it; otherwise null is returned.
		switch (id) {
			case 1: {
				result = new CAuthorsLoader(this);
				break;
			}
			case 2: {
				result = new CFavAuthorsLoader(this);
				break;
			}
			case 13: {
				result = new CHiddenAuthorsLoader(this);
				break;
			}
			case 8: {
				result = new CMyAuthorsLoader(this);
				break;
			}
			case 10: {
				result = new CMainSongsLoader(this);
				break;
			}
			case 15: {
				result = new CMainMySongsLoader(this);
				break;
			}
			case 11: {
				result = new CMainFavSongsLoader(this);
				break;
			}
			case 12: {
				result = new CLastUpdatedSongsLoader(this);
				break;
			}
			case 16: {
				result = new CTopSongsLoader(this);
				break;
			}
			case 14: {
				result = new CHistorySongsLoader(this);
				break;
			}
			case 7: {
				result = new CTopUsersLoader(this);
				break;
			}
			case 3: {
				result = new CDbInfoLoader(this);
				break;
			}
			case 9: {
				// A playlist loader needs args holding "KEY_FOLDER".
				CFolderData folder = (CFolderData) args.getParcelable("KEY_FOLDER");
				result = new CPlaylistLoader(this, folder);
				break;
			}
			default: {
				if (CSongsLoader.isCorrectId(id)) {
					String authorName = args.getString("KEY_AUTHOR_NAME");
					int needSystem = args.getInt("KEY_NEED_SYSTEM");
					boolean needFavOnly = args.getBoolean("KEY_NEED_FAV_ONLY");
					boolean needAllLangs = args.getBoolean("KEY_NEED_ALL_LANGS");
					result = new CSongsLoader(this, authorName, needSystem, needFavOnly, needAllLangs);
				} else {
					result = null;
				}
			}
		}

		return result;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		refreshDbEngine();

		// Reloading favourites (ids 2 and 11) clears the favourite-authors changed flag, and
		// reloading own authors (ids 8 and 15) clears the my-authors flag, so the data counts as
		// current again.
		if (loader.getId() == 2 || loader.getId() == 11) {
			getModel().clearFavAuthorsChangedFlag();
		} else if (loader.getId() == 8 || loader.getId() == 15) {
			getModel().clearMyAuthorsChangedFlag();
		}

		Fragment currentFragment = getCurrentFragment();
		// Only the fragment shown right now receives the result.
		if (currentFragment instanceof ILoaderObserver) {
			((ILoaderObserver) currentFragment).onLoadFinished(loader.getId(), data);
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
		// Guards against a null loader, which loadSongsList passes when no loader exists yet for
		// the id.
		if (loader != null) {
			Fragment currentFragment = getCurrentFragment();
			if (currentFragment instanceof ILoaderObserver) {
				((ILoaderObserver) currentFragment).onLoadReset(loader.getId());
			}
		}
	}

	@Override
	public void loadSongsList(String authorName, int needSystem, boolean needFavOnly, boolean needAllLangs) {
		// Worked ids: the first call gives 1 % 5 + 50 = 51, then 52, 53, 54 and 50. The sixth call
		// reuses 51 and overwrites that id's map entry.
		mSongLoadersNum++;
		// song loaders rotate through ids 50..54
		int id = mSongLoadersNum % 5 + 50;

		mSongLoadersMap.put(id, authorName);

		Loader<Object> loader = getSupportLoaderManager().getLoader(id);
		// The current fragment first hears that the old data for this id is reset, then the loader
		// restarts with the new arguments.
		onLoaderReset(loader);

		Bundle args = new Bundle();
		args.putString("KEY_AUTHOR_NAME", authorName);
		args.putInt("KEY_NEED_SYSTEM", needSystem);
		args.putBoolean("KEY_NEED_FAV_ONLY", needFavOnly);
		args.putBoolean("KEY_NEED_ALL_LANGS", needAllLangs);

		getSupportLoaderManager().restartLoader(id, args, this);
	}

	@Override
	public String getSongLoaderArg(int id) {
		// Returns null for an id that loadSongsList never used.
		return mSongLoadersMap.get(id);
	}

	@Override
	public boolean shouldCheckList(CSongListFragmentBase songList) {
		return true;
	}

	@Override
	public void onImportFromFileAction() {
		Intent intent = new Intent(this, CAFileManagerActivity.class);
		// Asks the app's file manager for several text files. The reply comes back under
		// SELECT_FILES_FOR_IMPORT.
		intent.setAction("action_pick_multiple_files");
		intent.setType("text/*");
		startActivityForResult(intent, SELECT_FILES_FOR_IMPORT);
	}

	@Override
	public void onEditSongAction(CSAConnection song, CAuthorData systemAuthor, int requestCode) {
		startActivityForResult(CEditSongActivityNew.newInstance(this, song, systemAuthor), requestCode);
	}

	@Override
	public void shareItems(String selectedGuids) {
		// The selected guids travel through a preference, not the intent. Each share builds its
		// stream Uri from a new random UUID.
		CSettings.setPreference(this, TSettings.EShareFileIds, selectedGuids);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		shareIntent.putExtra(Intent.EXTRA_STREAM, DbContentProvider.getUri(UUID.randomUUID().toString()));

		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareIntent, null));
	}

	protected void showUrl(String url, String altUrl) {
		try {
			// An empty url opens nothing. altUrl is tried only when no activity can handle url.
			if (!TextUtils.isEmpty(url)) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);
			}
		} catch (ActivityNotFoundException e) {
			if (!TextUtils.isEmpty(altUrl)) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(altUrl));
				startActivity(browserIntent);
			}
		}
	}

	@Override
	public void newEvent(Intent intent) {
		super.newEvent(intent);

		String action = intent.getAction();
		if ("ru.garrimex.guitarsongs.v2.exportSongsComplete".equals(action)) {
			String filePath = CAApplication.getString(intent, "DATA_FILE_PATH");
			int resultCode = CAApplication.getInt(intent, "DATA_RESULT_CODE");

			// Success is shown only when a file path is present and the result code equals 65535.
			// Any other case shows the save error.
			if (filePath != null && resultCode == 65535) {
				CDisplayError.showText(getBaseContext(), getResources().getString(R.string.fileSaved) + " (" + filePath + ")");
			} else {
				CDisplayError.showText(this, R.string.fileSaveError);
			}
		} else if ("ru.garrimex.guitarsongs.v2.importSongsComplete".equals(action)) {
			int importedSongs = CAApplication.getInt(intent, "DATA_IMPORT_SONGS_COUNT");
			CDisplayError.showText(this, R.string.loadedSongs, importedSongs);
			// Marks own authors as changed so the next load rebuilds them, then refreshes the
			// screen through the subclass.
			getModel().setupMyAuthorsChangedFlag();
			updateCurrentFragment();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_SONG_DATA: {
				if (resultCode == Activity.RESULT_OK) {
					Fragment currentFragment = getCurrentFragment();
					if (currentFragment instanceof ISongFragmentListener) {
						CSAConnection sa = (CSAConnection) CAApplication.getParcelable(data, "DATA_SA");
						((ISongFragmentListener) currentFragment).onSongDataChanged(sa);
					}
				}
				break;
			}
			case SELECT_FILES_FOR_IMPORT: {
				if (resultCode == Activity.RESULT_OK) {
					// Each path is followed by ";", so the paths [a, b] become "a;b;". The string
					// only reaches a fragment that implements ICanImportFromFileAction.
					ArrayList<String> resultFiles = data.getExtras().getStringArrayList("result_path");
					if (resultFiles != null) {
						StringBuilder values = new StringBuilder();
						for (String filePath : resultFiles) {
							values.append(filePath);
							values.append(";");
						}
						Fragment currentFragment = getCurrentFragment();
						if (currentFragment instanceof ICanImportFromFileAction) {
							((ICanImportFromFileAction) currentFragment).completeImportFromFileAction(values.toString());
						}
					}
				}
				break;
			}
			case SELECT_FILE_OR_FOLDER_FOR_EXPORT: {
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<String> resultFiles = data.getExtras().getStringArrayList("result_path");
					if (resultFiles != null && resultFiles.size() > 0) {

						// Only the first chosen path is used. For example, folder "/x" and name
						// "songs" give "/x/songs"; no extension is added here.
						String filename = String.format("%s/%s", resultFiles.get(0), mExpFileName);
						CAApplication.getInstance().startExportToFileTask(mExpFileSongGuids, filename, mExpFileType);
					}
				}
				break;
			}
			default: {
				// Codes not handled above, such as the one passed to onEditSongAction, go to the
				// current fragment and then to the base class.
				Fragment fragment = getCurrentFragment();
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void chooseFolderForExport() {
		Intent intent = new Intent(this, CAFileManagerActivity.class);
		// Picks a directory. The reply under SELECT_FILE_OR_FOLDER_FOR_EXPORT is joined with
		// mExpFileName.
		intent.setAction("action_pick_dir");
		startActivityForResult(intent, SELECT_FILE_OR_FOLDER_FOR_EXPORT);
	}

	@Override
	public void onRemoveSelectedItemsAction() {
		// Uses the standard delete confirmation text.
		onRemoveSelectedItemsAction(R.string.areYouSureToDelete);
	}

	/**
	 * Called after an import so the subclass can refresh whatever fragment it shows.
	 */
	protected abstract void updateCurrentFragment();
}
