/*
 * Removes a language's songs, their per-song rows and its authors, and flags the language as
 * removed, all inside one database transaction. runTask shows progress and posts a
 * remove-language-complete intent. removeLang walks the language's song-author links and publishes
 * a percentage for each one. Any exception maps to code 140.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableComment;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableLanguage;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableUrl;

public final class CRemoveLanguageTask extends CTask {
	
	private final int mLangId;

	public CRemoveLanguageTask(ITaskManager taskManager, Context context, int langId) {
		super(taskManager, context);
		mLangId = langId;
	}

	@Override
	public void runTask() {
		Context context = mContext.get();
		if (context == null) {
			return;
		}
		String progressMessage = context.getString(R.string.removingInProgress);
		publishProgress(progressMessage, false);
		int code = 65535;
    	try {
            removeLang(mLangId);
            // 100 is published here because the loop reports each step's percentage before
            // processing it; with 4 links it shows 0, 25, 50 and 75.
            publishProgress(progressMessage, 100, false);
    	} catch (Exception e) {
    		code = 140;
    	}    	
    	hideProgressDialog();
    	Intent intent = new Intent("ru.garrimex.guitarsongs.v2.removeLangComplete");
	    intent.putExtra("DATA_RESULT_CODE", code);
	    mObserver.postResult(this, intent);
	}
	
	private void removeLang(int langId) throws CException {
    	Context context = mContext.get();
        String progressMessage = context.getString(R.string.removingInProgress);
        CADbTableLanguage langTable = mDbEngine.getTableLanguage();
        CADbTableAuthor authorTable = mDbEngine.getTableAuthor();
        CADbTableSong songTable = mDbEngine.getTableSong();
        CADbTableSAConnection connectionTable = mDbEngine.getTableSAConnection();
        CADbTablePlaylist playlistTable = mDbEngine.getTablePlaylist();
        CADbTableSongExt sedTable = mDbEngine.getTableSongExt();
        CADbTableComment commentTable = mDbEngine.getTableComment();
        CADbTableUrl urlTable = mDbEngine.getTableUrl();
        CLanguageData language = langTable.getById(langId);
        ArrayList<CSAConnection> csas = connectionTable.getCsasByLangId(langId, true, false);
        int k = 0;
        // When count is 0 the loop body never runs, so k*100/count is never evaluated with a zero
        // divisor.
        int count = csas.size();
        // The success mark is set only after every delete and the language update have run.
        // endTransaction in finally runs either way, so an exception skips
        // setTransactionSuccessful.
        mDbEngine.beginTransaction();
        try {
        	for (CSAConnection sa : csas) {
        		publishProgress(progressMessage, (k*100/count), false);        	
        		k++;
    			UUID songGuid = sa.getGuidSong();
    			sedTable.delete(songGuid);
    			playlistTable.delete(songGuid);
    			urlTable.delete(songGuid);
    			commentTable.delete(songGuid, -1);
    			songTable.delete(songGuid);
    			connectionTable.delete(songGuid, sa.getGuidAuthor());
        	}
        	// Authors are removed by language only after their songs' links are gone. The removed
        	// flag set here is what CDownloadLanguageTask later clears.
        	authorTable.deleteByLangId(langId);
        	language.setRemoved(true);
    		langTable.update(language);
        	mDbEngine.setTransactionSuccessful();
        } finally {
        	mDbEngine.endTransaction();
        }
	}

}
