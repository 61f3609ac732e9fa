/*
 * Wipes the in-memory model and all database data, reopens the database at the stored path, and
 * resets the sync-date preferences. It then always posts a clear-complete intent carrying a result
 * code.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;

public final class CClearDbTask extends CTask {

	public CClearDbTask(ITaskManager taskManager, Context context) {
		super(taskManager, context);
	}

	@Override
	public void runTask() {
		publishProgress(mContext.get().getString(R.string.executingInProgress), false);
		int code = 65535;
		String path = CSettings.getPreference(mContext.get(), TSettings.EDatabasePath, "");
		try {
			CAApplication.getInstance().getModel().clear();
			mDbEngine.DeleteAllData(path);
			// A false return from Open is only logged; the result code stays 65535.
			boolean ok = mDbEngine.Open(path);
			if (!ok) {
				mAnalytics.createErrorEvent("CClearDbTask", "Open("+path+") return false");
			}
			// Stores the current time in whole seconds as an int; for example, 12,345,678 ms
			// becomes 12,345.
			CSettings.setPreference(mContext.get(),
					TSettings.ELastSyncDate, (int) (System.currentTimeMillis() / 1000));
			CSettings.setPreference(mContext.get(),
					TSettings.ELastSyncDateStr, null);
		} catch(Exception e) {
			// A CException supplies its own error code; any other exception maps to 131.
			if (e instanceof CException) {
				code = ((CException) e).getErrorCode();
			} else {
				code = 131;
			}
			mAnalytics.createErrorEvent("CClearDbTask", e.toString());
			mObserver.showDbInitError(e);
		}
		hideProgressDialog();
		Intent intent = new Intent("ru.garrimex.guitarsongs.v2.clearDbComplete");
		intent.putExtra("DATA_RESULT_CODE", code);
		mObserver.postResult(this, intent);
	}
}
