/*
 * Acquires a database engine once to check that the database opens, then releases it. It posts an
 * init-complete intent with a result code and, on failure, the exception text. run is overridden
 * without calling runTask.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.CDbHolder;

public final class CInitDbTask extends CTask {

	public CInitDbTask(ITaskManager taskManager, Context context) {
		super(taskManager, context);
	}

	@Override
	public void run() {
		int code = 65535;
    	String errorText = null;
		boolean isAcquired = false;
		mIsFinish = false;
		try {
			acquireDbEngine();
			isAcquired = true;
        } catch (Exception e) {
			mAnalytics.createErrorEvent("CInitDbTask", e);
			mObserver.showDbInitError(e);
			// A CException with code 1005 reports 51; every other failure reports 144.
			if (e instanceof CException
					&& ((CException) e).getErrorCode() == 1005) {
        		code = 51;
        	} else {
        		code = 144;
        	}
            errorText = e.toString();
        } finally {
			mIsFinish = true;
			// Release only what was acquired; if acquireDbEngine threw, nothing is held.
			if (isAcquired) {
				CAApplication.getInstance().getDbHolder().releaseDbEngine();
			}
			mDbEngine = null;
		}
		Intent intent = new Intent("ru.garrimex.guitarsongs.v2.initDbComplete");
	    intent.putExtra("DATA_RESULT_CODE", code);
	    intent.putExtra("DATA_ERROR_TEXT", errorText);
	    mObserver.postResult(this, intent);		
	}
	
	private void acquireDbEngine() throws CException {
		CDbHolder dbHolder = CAApplication.getInstance().getDbHolder();
		try {
			mDbEngine = dbHolder.acquireDbEngine();			
		} catch (CException e) {
			// The first failure is rethrown when the stored path already equals the holder's
			// computed path or write permission is needed. Otherwise the stored path is reset to
			// an empty string and one retry is made, and a failure of that retry propagates.
			String dbpath = CSettings.getPreference(mContext.get(), TSettings.EDatabasePath, null);
			boolean isSamePath = dbHolder.calcDbPath().equals(dbpath);
			boolean writePermNeeded = CAUtils.isWritePermissionNeeded(mContext.get());
			if (isSamePath || writePermNeeded) {
				throw e;
			} else {
				CSettings.setPreference(mContext.get(), TSettings.EDatabasePath, "");
				mDbEngine = dbHolder.acquireDbEngine();	
			}
		}
	}	
}
