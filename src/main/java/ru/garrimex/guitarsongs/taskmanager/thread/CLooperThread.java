package ru.garrimex.guitarsongs.taskmanager.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * A background thread with its own Looper: executeAsync runs the tasks one after another on it.
 */
public class CLooperThread extends Thread {

	private Handler mHandler;
	private final Object mLock = new Object();

	public CLooperThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		Looper.prepare();
		synchronized (mLock) {
			mHandler = new Handler();
			mLock.notifyAll();
		}
		Looper.loop();
	}

	/**
	 * Queues the runnable on this thread; waits for the looper if the thread has only just
	 * started.
	 */
	protected void executeAsync(Runnable runnable) {
		getHandler().post(runnable);
	}

	/**
	 * Stops the looper once the queued runnables have run.
	 */
	public void end() {
		getHandler().getLooper().quitSafely();
	}

	private Handler getHandler() {
		synchronized (mLock) {
			while (mHandler == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
			return mHandler;
		}
	}
}
