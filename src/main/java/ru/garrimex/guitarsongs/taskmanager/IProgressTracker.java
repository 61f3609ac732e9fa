/*
 * Contract for polling cancellation and reporting progress text during long work.
 */
package ru.garrimex.guitarsongs.taskmanager;

public interface IProgressTracker {

	boolean isCanceled();
	
	void onProgress(String message);
}
