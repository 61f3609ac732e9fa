/*
 * Downloads a language's data from the server in stages: sizing the progress, running the bulk
 * sync, then marking the language as present. Each stage runs only while the code is still 65535,
 * and the code passes through checkCancel after the first two stages. A failing stage sets its own
 * code (132, 115 or 118) before the result intent is sent.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableLanguage;

public final class CDownloadLanguageTask extends CAbstractSyncWithServerTask {
	
	private final int mLangId;

	public CDownloadLanguageTask(ITaskManager taskManager, Context context, int langId) {
		super(taskManager, context, false);
		mLangId = langId;
	}

	@Override
	public void runTask() {
		Context context = mContext.get();
		if (context == null) {
			return;
		}
		publishProgress(context.getResources().getString(R.string.inetReceiveMessage));
		int code = 65535;
		
		try {
            code = initMaxProgress(mLangId);
            mProgress[4] = 0;
            mProgress[3] = 0;
    	} catch (Exception e) {
    		mAnalytics.createErrorEvent("DLT::runTask 00", e.toString());
    		code = 132;
    	}
    	code = checkCancel(code);
    	
    	if (code == 65535) {
    		try {
    			code = doBunchSync(mLangId);
    		} catch (Exception e) {
    			mAnalytics.createErrorEvent("DLT::runTask 0", e.toString());
    			code = 115;
    		}    	
    	}
    	code = checkCancel(code);

    	// если все прошло успешно и загрузили последний дамп языка,
    	//  помечаем язык что он присутствует
    	if (code == 65535) {
			try {
				CADbTableLanguage langTable = mDbEngine.getTableLanguage();
				CLanguageData language = langTable.getById(mLangId);
	    		// Clearing the removed flag undoes what CRemoveLanguageTask sets after it deletes
	    		// the language's songs.
	    		language.setRemoved(false);
	    		langTable.update(language);
			} catch (Exception e) {
    			mAnalytics.createErrorEvent("DLT::runTask 1", e.toString());
				code = 118;
			}
    	}

    	hideProgressDialog();
    	sendResult(code);
	}
	
	@Override
	protected void sendResult(int code) {
		// If the context has been released, no intent is posted at all, even for a failure code.
		Context context = mContext.get();
		if (context == null) {
			return;
		}
    	Intent intent = new Intent("ru.garrimex.guitarsongs.v2.downloadLangComplete");
	    intent.putExtra("DATA_RESULT_CODE", code);
	    mObserver.postResult(this, intent);			
	}	
}
