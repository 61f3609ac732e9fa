/*
 * Records that a song-author connection was used: it inserts the connection with the current Unix
 * time in seconds into the history table, then posts a completion intent with result code 65535.
 * Insert errors go only to analytics, and when the context is gone nothing is posted.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public final class CUpdateSongTimestampTask extends CTask {
	
	private final CSAConnection mCsa;

	public CUpdateSongTimestampTask(ITaskManager manager, Context context, CSAConnection sa) {
		super(manager, context);
		mCsa = sa;
	}
	
	@Override
	public void runTask() {
		Context context = mContext.get();
		if(context == null)
			return;

		int now = (int)(System.currentTimeMillis() / 1000L);
		try {
			mDbEngine.getTableHistory().insert(mCsa, now);
		} catch (Exception e) {
			mAnalytics.createErrorEvent("CUSTT", e.toString());
		}

		Intent intent = new Intent("ru.garrimex.guitarsongs.v2.updateSongsTimestampComplete");
		intent.putExtra("DATA_RESULT_CODE", 65535);
		mObserver.postResult(this, intent);
	}
}
