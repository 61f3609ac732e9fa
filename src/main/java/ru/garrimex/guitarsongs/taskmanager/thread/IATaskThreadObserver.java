/*
 * Callbacks through which CATaskThread delivers task results and progress updates from its handler
 * posts.
 */
package ru.garrimex.guitarsongs.taskmanager.thread;

import android.content.Intent;

public interface IATaskThreadObserver {
	void postResult(Intent intent);
	void postProgressMessage(String message);
	void postProgressMessage(boolean isSilentMode, String message,
			int percents, boolean isCancelable);

}
