/*
 * Deletes every song and its related rows and hides all authors. It then posts a
 * remove-all-songs-complete intent whose code is 65535, or 140 on any exception.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;

public final class CRemoveAllSongsTask extends CTask {

	public CRemoveAllSongsTask(ITaskManager taskManager, Context context) {
		super(taskManager, context);
	}

	@Override
	public void runTask() {
		Context context = mContext.get();
		if (context == null) {
			return;
		}
		publishProgress(context.getString(R.string.removingInProgress));
		int code = 65535;		
    	try {
            CADbTableSong songTable = mDbEngine.getTableSong();
            CADbTableSAConnection connectionTable = mDbEngine.getTableSAConnection();
            CADbTableAuthor authorTable = mDbEngine.getTableAuthor();
            CADbTablePlaylist playlistTable = mDbEngine.getTablePlaylist();
            CADbTableSongExt sedTable = mDbEngine.getTableSongExt();
            // Song extensions, playlist entries and song-author links are emptied first, then the
            // user's own authors and the songs; the remaining authors are hidden last rather than
            // deleted.
            sedTable.deleteAll();
            playlistTable.deleteAll();
            connectionTable.deleteAll();
            authorTable.deleteAllMyAuthors();
            songTable.deleteAll();
            authorTable.hideAll();
    	} catch (Exception e) {
    		// The exception is neither logged nor shown; only the code reports the failure.
    		code = 140;
    	}   
    	hideProgressDialog();
    	Intent intent = new Intent("ru.garrimex.guitarsongs.v2.removeAllSongsComplete");
	    intent.putExtra("DATA_RESULT_CODE", code);
	    mObserver.postResult(this, intent);
	}

}
