package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;

/**
 * The full sync with the song server that CATaskThread queues; a silent one shows only the
 * progress bar and can be made visible while it runs.
 */
public class CSyncWithServerTask extends CAbstractSyncWithServerTask {

	public CSyncWithServerTask(ITaskManager taskManager, Context context, boolean isSilentMode) {
		super(taskManager, context, isSilentMode);
	}
}
