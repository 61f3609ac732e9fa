/*
 * Fetches one song by its server id, syncs it into the local song, extension and playlist tables,
 * and reports its GUID. runTask sizes the progress, then calls initSongGuid, filtering the code
 * through checkCancel after each stage. sendResult attaches the GUID only when the code is 65535.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;

public final class CReceiveSongGuidTask extends CSyncSongServerBaseTask {
	
	private final int mSongId;
	
	/**
	 * Assigned by initSongGuid only after a song was fetched and synced; read by sendResult.
	 */
	private UUID mSongGuid;

	public CReceiveSongGuidTask(ITaskManager taskManager, Context context, int songId) {
		super(taskManager, context);
		mSongId = songId;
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
            code = initMaxProgress(-1);
    	} catch (Exception e) {
    		mAnalytics.createErrorEvent("RSDT::runTask 00", e.toString());
    		code = 132;
    	}
    	code = checkCancel(code);
    	
    	if (code == 65535) {
    		try {
    			code = initSongGuid();
    		} catch (Exception e) {
    			mAnalytics.createErrorEvent("RSDT::runTask 0", e.toString());
    			// Any exception from fetching or from syncing the downloaded song becomes 119.
    			code = 119;
    		}
    	}
    	code = checkCancel(code);
    	
    	hideProgressDialog();    	
    	sendResult(code);
	}
	
	private void sendResult(int code) {
    	Context context = mContext.get();
		if (context == null) {
			return;
		}
    	Intent intent = new Intent("ru.garrimex.guitarsongs.v2.receiveSongFromServerComplete");
	    intent.putExtra("DATA_RESULT_CODE", code);
	    // The code can be 65535 here only if initSongGuid returned it, and that happens only after
	    // mSongGuid was assigned.
	    if (code == 65535) {
	    	intent.putExtra("DATA_SONG_GUID", mSongGuid.toString());
	    }
	    mObserver.postResult(this, intent);		
	}
	
	private int initSongGuid() 
			throws CException, IOException {
		int code = 65535;
        CADbTableSong songsTable = mDbEngine.getTableSong();
        CADbTableSongExt sedTable = mDbEngine.getTableSongExt();
        CADbTablePlaylist favTable = mDbEngine.getTablePlaylist();
		// получение песни с сервера
    	CSongData newSong = getSongInfoFromServer(null, mSongId);
    	// A null song from the server yields 105 and leaves mSongGuid unassigned.
    	if (newSong != null) {
    		syncSong(songsTable, sedTable, favTable, newSong, true);
    		mSongGuid = newSong.getGuid();
    	} else {
    		code = 105;
    	}
		return code;
	}
}
