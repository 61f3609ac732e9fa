/*
 * Callbacks a task uses to report progress, hide the progress dialog and ask whether it was
 * cancelled.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import ru.garrimex.common.taskmanager.tasks.ITask;

public interface ITaskManager {
	
	void publishProgress(boolean state, String message, int progress, boolean isInteractive);
	
	void hideProgressDialog();
	
	boolean isCancelled(ITask task);
	
}
