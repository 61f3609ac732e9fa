/*
 * Edits a song's extended data, found by the song's GUID, and writes the edited record back to the
 * database. On first creation it loads the record and the song name from the db engine, creating a
 * blank record with that GUID if none exists; on recreation both come from saved state. The
 * fragment reads them through getCurrentSed and getCurrentSongName and reports back through
 * onFinishEdition, which stores the record, returns it with RESULT_OK and finishes. Back, up and
 * navigate-up all ask the fragment whether anything changed, and if so they show a yes/no/cancel
 * save dialog instead of leaving.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.UUID;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.songseditor.CSongPropertiesFragment;
import ru.garrimex.guitarsongs.activities.fragments.songseditor.ISongPropertiesFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.donate.R;

public class CSongPropertiesActivity extends CAdActivity
	implements ISongPropertiesFragmentObserver {

	/**
	 * The record being edited, kept under "DATA_SED" across recreation; it stays null if the
	 * intent has no extras or the lookup throws.
	 */
	private CSongExtData mSed;
	/**
	 * Null when the song row is not found.
	 */
	private String mSongName;

    /**
     * songGuid must be non-null; it is stored as a string and parsed back with UUID.fromString.
     */
    public static Intent newInstance(Context context, UUID songGuid) {
		Intent intent = new Intent(context, CSongPropertiesActivity.class);
		intent.putExtra("DATA_SONG_GUID", songGuid.toString());
		return intent;
    }

	@Override
	protected boolean isAsceticTheme() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_holder_second);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true); //support for ActionBar
		Fragment fragment = null;
		// Nothing is created on this path; the fragment manager restores the existing fragment.
		if(savedInstanceState != null) { //restore state
			mSed = savedInstanceState.getParcelable("DATA_SED");
			mSongName = savedInstanceState.getString("DATA_SONG");
		}
		else { //get data from Intent
			Bundle extras = getIntent().getExtras();
			if(extras != null) {
				String strGuid = extras.getString("DATA_SONG_GUID");
				// The extra must hold a valid UUID string, which UUID.fromString requires.
				UUID guid = UUID.fromString(strGuid);
				try {
					// The engine is kept in a field because updateSed uses it later to save.
					mDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
					mSed = mDbEngine.getTableSongExt().getByGuid(guid);
					CSongData song = mDbEngine.getTableSong().getByGuid(guid);
					if(song == null) {
						mAnalytics.eventWarning("CSPA::Song=null", "guid="+guid);
					}
					else {
						mSongName = song.getName();
					}
					// A song without extended data gets a fresh record with the same GUID, so the
					// editor has a record to fill.
					if(mSed == null) {
						mSed = new CSongExtData();
						mSed.setGuid(guid);
					}
				} catch (CException e) {
					// The error code is shown, but the fragment is still added below, possibly
					// with mSed null.
					int err = e.getErrorCode();
					CDisplayError.showUnknownError(getApplicationContext(), err);
				}
			}
			// The fragment is created even when the intent has no extras.
			fragment = new CSongPropertiesFragment();
			//add
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tr = fm.beginTransaction();
			tr.replace(R.id.fragment_placeholder, fragment);
			tr.commitAllowingStateLoss();
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("DATA_SED", mSed);
		outState.putString("DATA_SONG", mSongName);
	}

	@Override
	public String getName() {
		return "SongProps";
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard when the screen loses focus.
		CAUtils.hideSoftKeyboard(getActivity());
	}

	@Override
	public CSongExtData getCurrentSed() {
		return mSed;
	}

	@Override
	public String getCurrentSongName() {
		return mSongName;
	}

	/**
	 * A null sed or a failed save leaves the activity open. Otherwise the data is stored, returned
	 * to the caller with RESULT_OK, and the activity finishes.
	 */
	@Override
	public void onFinishEdition(CSongExtData sed) {
		if(sed != null) {
			if(!updateSed(sed)) {
				return;
			}
			//return the edited data to the caller
			Intent intent = new Intent();
			intent.putExtra("DATA_SED", sed);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Sets the sync time to 0 on every save before the insert-or-update. Any exception is logged
	 * and reported as false, which keeps the activity open.
	 */
	private boolean updateSed(CSongExtData sed) {
		boolean result = false;
		try  {
			CADbTableSongExt sedTable = mDbEngine.getTableSongExt();
			sed.setSyncTime(0);
			sedTable.insertOrUpdate(sed);
			result = true;
		}
		catch (Exception e) {
			mAnalytics.createErrorEvent("updateSong", e.toString());
		}
		return result;
	}

	public CSongPropertiesFragment getCurrentFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
		// The placeholder must hold a CSongPropertiesFragment, or this cast fails.
		return (CSongPropertiesFragment)fragment;
	}

	@Override
	public boolean onSupportNavigateUp() {
		// With unsaved changes it returns false without navigating and lets the dialog decide.
		boolean result = false;
		if(!getCurrentFragment().isSongChanged()) {
			result = super.onSupportNavigateUp();
		}
		else { //song was changed
			showSaveChangesDialog();
		}
		return result;
	}

	@Override
	public boolean onNavigateUp() {
		boolean result = false;
		// Same rule as onSupportNavigateUp: unsaved changes open the dialog instead of navigating.
		if(!getCurrentFragment().isSongChanged()) {
			result = super.onNavigateUp();
		}
		else { //song was changed
			showSaveChangesDialog();
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Unsaved changes open the dialog instead of closing the screen.
		if(!getCurrentFragment().isSongChanged()) {
			super.onBackPressed();
		}
		else { //song was changed
			showSaveChangesDialog();
		}
	}

	private void showSaveChangesDialog() {
		// Yes asks the fragment to save, and No finishes without saving. Cancel has no callback,
		// so the dialog only closes and the editor stays open.
		new MaterialDialog.Builder(this)
			.content(ru.garrimex.common.R.string.saveChanges)
			.positiveText(ru.garrimex.common.R.string.yes)
			.negativeText(ru.garrimex.common.R.string.no)
			.neutralText(ru.garrimex.common.R.string.cancel)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
					getCurrentFragment().save();
				}})
			.onNegative(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					finish();
				}})
			.show();
	}
}
