/*
 * Static helpers for dialogs and external screens: a multi-choice dialog choosing which data to
 * sync, a single-choice dialog for how to disable ads, a Google Play services check and opening a
 * YouTube video. The sync dialog preselects rows from CSettings flags keyed by data ids 1, 4, 2
 * and 3. It writes the chosen flags back and passes them to an optional callback. The ads dialog
 * maps the picked row to an EMethod, and both dialogs are built with MaterialDialog.
 */
package ru.garrimex.guitarsongs.activities.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ru.garrimex.common.R;
import ru.garrimex.common.prefs.CSettings;

public class CADialogHelper {
	
	/**
	 * Receives the four sync choices after the sync dialog reports its selection.
	 */
	public interface COnChooseSyncDataSuccess {
		void syncDataDialogFinished(boolean useSongs, boolean useAccords, boolean useFavs, boolean useMySongs);
	}	

	public static boolean showChooseSyncDataDialog(final Context context, final COnChooseSyncDataSuccess onSuccess, boolean enableMySongSync) {
		
		// With my-song sync off only the songs and accords rows exist; with it on, rows for
		// favourites, playlists and deleted authors, and for my songs, are added.
		final int length = enableMySongSync ? 4 : 2;
		String[] dataList = new String[length];
		dataList[0] = context.getString(R.string.root_menu_songs);
		dataList[1] = context.getString(R.string.accords);
		if(length > 2){
			dataList[2] = context.getString(R.string.favourites) + " / " + 
					context.getString(R.string.root_menu_playlists) + " / " + context.getString(R.string.deleted_authors) + " (*)";
			dataList[3] = context.getString(R.string.my_songs) + " (*)";
		}
		
		// sync data ids: 1 - songs, 4 - accords, 2 - favourites, 3 - my songs
		Integer[] selectedIndices = new Integer[length];
		// Rows are checked in order, so selectedcount is both the next free slot and the number of
		// preselected rows; ids 1 and 2 stored true with length 4 give {0, 2}.
		int selectedcount = 0;
		if(CSettings.getSyncData(context, 1)){
			selectedIndices[selectedcount] = 0;
			selectedcount++;
		}
		if(CSettings.getSyncData(context, 4)){
			selectedIndices[selectedcount] = 1;
			selectedcount++;
		}
		// The length checks skip rows absent when my-song sync is off, so stored flags for ids 2
		// and 3 preselect nothing then.
		if(CSettings.getSyncData(context, 2) && length > 2){
			selectedIndices[selectedcount] = 2;
			selectedcount++;
		}
		if(CSettings.getSyncData(context, 3) && length > 3){
			selectedIndices[selectedcount] = 3;
			selectedcount++;
		}
		
		// Drops the unused null slots so the preselection holds only real row indices; length 4
		// with two selected shrinks to size 2.
		if (selectedcount < selectedIndices.length) {
			Integer[] buf = new Integer[selectedcount];
			System.arraycopy(selectedIndices, 0, buf, 0, buf.length);
			selectedIndices = buf;
		}

		MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
				.title(R.string.syncData)
				.items(dataList)
				.cancelable(false)
				.itemsCallbackMultiChoice(selectedIndices, new MaterialDialog.ListCallbackMultiChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
						// Each checked row index sets its flag; indices other than 0 to 3 match no
						// case and are ignored.
						boolean useSongs = false;
						boolean useFavs = false;
						boolean useAccords = false;
						boolean useMySongs = false;
						for (int index : which) {																	
							switch (index) {
							case 0:
								useSongs = true;
								break;
							case 1:
								useAccords = true;
								break;
							case 2:
								useFavs = true;
								break;
							case 3:
								useMySongs = true;
								break;							
							}
						}

						// All four flags are written, so with my-song sync off ids 2 and 3 are
						// stored as false.
						CSettings.setSyncData(context, 1, useSongs);
						CSettings.setSyncData(context, 4, useAccords);
						CSettings.setSyncData(context, 2, useFavs);
						CSettings.setSyncData(context, 3, useMySongs);
						if(onSuccess != null)
							onSuccess.syncDataDialogFinished(useSongs, useAccords, useFavs, useMySongs);
						
						return true;
					}
				}).positiveText(R.string.ok);
		builder.show();
		
		// The method returns true on every call.
		return true;
	}
	
	public interface IOnChooseDisableAdsMethodSuccess {
		/**
		 * Constant order matches the rows built below: row 0 Paid, row 1 FreeFor1Week.
		 */
		enum EMethod { Paid, FreeFor1Week }
		void disableAdsMethodChoosed(EMethod method);
	}
	
	public static void showChooseDisableAdsMethodDialog(final Context context, final IOnChooseDisableAdsMethodSuccess onSuccess) {		
		// Indexed by the chosen row, so this array and dataList must keep the same order.
		final IOnChooseDisableAdsMethodSuccess.EMethod[] methods =
			new IOnChooseDisableAdsMethodSuccess.EMethod[] {  
				IOnChooseDisableAdsMethodSuccess.EMethod.Paid, IOnChooseDisableAdsMethodSuccess.EMethod.FreeFor1Week };
		
		String[] dataList = new String[2];
		dataList[0] = context.getString(R.string.disableAdsPaid);
		dataList[1] = context.getString(R.string.disableAdsFree);
		
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
				.title(R.string.disableAds)
				.items(dataList)				
				.itemsCallbackSingleChoice(-1,
	                new MaterialDialog.ListCallbackSingleChoice() {
	                    @Override
	                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
	                    	// The which value of 0 or 1 selects the method from the array above.
	                    	IOnChooseDisableAdsMethodSuccess.EMethod method = methods[which];
	                    	if(onSuccess != null)
	                        	onSuccess.disableAdsMethodChoosed(method);
	                    	// The dialog is dismissed as soon as a row is picked.
	                    	dialog.dismiss();
	                        return true;
	                    }
	                });
		 builder.show();
	}
	
	public static boolean checkGooglePlayServicesAvailable(Activity activity, boolean showErrorDialog){
		GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
		int code = instance.isGooglePlayServicesAvailable(activity);
		if(code == ConnectionResult.SUCCESS)
			return true;
		else {
			// A dialog appears only if one was asked for and the error is one the user can
			// resolve; in every other failing case the method just returns false.
			if(showErrorDialog && instance.isUserResolvableError(code)){
				Dialog errorDialog = instance.getErrorDialog(activity, code, /*requestID*/12345);
				errorDialog.show();
			}
		}
		return false;
	}

	public static void watchYoutubeVideo(Context context, String id){
		try {
			// Tries the YouTube app's vnd.youtube scheme first; if no activity handles it, the
			// same id is opened as a web watch URL.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
			context.startActivity(intent);
		}
	}	
}
