package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;

import java.lang.ref.WeakReference;

import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.logger.IALogger;
import ru.garrimex.common.taskmanager.tasks.ITask;
import ru.garrimex.common.taskmanager.tasks.ITaskObserver;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;

/**
 * Base of the background tasks run by CATaskThread. run() holds the database engine for the
 * time of runTask(); progress goes to the task manager, the result to the observer.
 */
public abstract class CTask implements ITask {

	protected final ITaskManager mTaskManager;
	/**
	 * Held weakly so a finished screen is not kept alive by a running task.
	 */
	protected final WeakReference<Context> mContext;
	protected final CAnalytics mAnalytics;
	protected final IALogger mLogger;
	protected volatile ITaskObserver mObserver;
	protected CADbEngine mDbEngine;
	/**
	 * In silent mode progress is shown as the small bar instead of the dialog.
	 */
	protected volatile boolean mIsSilentMode;
	protected volatile boolean mIsFinish = false;
	private volatile boolean mIsCancelled = false;

	public CTask(ITaskManager taskManager, Context context) {
		this(taskManager, context, false);
	}

	public CTask(ITaskManager taskManager, Context context, boolean isSilentMode) {
		mTaskManager = taskManager;
		mContext = new WeakReference<>(context);
		mIsSilentMode = isSilentMode;
		mAnalytics = CAApplication.getInstance().getAnalytics();
		mLogger = CAApplication.getInstance().getLogger();
	}

	/**
	 * Acquires the engine, runs runTask and releases the engine. If the engine cannot be
	 * acquired, the error is shown and runTask is skipped.
	 */
	@Override
	public void run() {
		mIsFinish = false;
		boolean isAcquired = false;
		try {
			mDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
			isAcquired = true;
			runTask();
		} catch (CException e) {
			mAnalytics.createErrorEvent(toString(), e);
			hideProgressDialog();
			if (mObserver != null) {
				mObserver.showDbInitError(e);
			}
		} finally {
			if (isAcquired) {
				CAApplication.getInstance().getDbHolder().releaseDbEngine();
			}
			mDbEngine = null;
			mIsFinish = true;
		}
	}

	public void runTask() {
	}

	@Override
	public void setObserver(ITaskObserver observer) {
		mObserver = observer;
	}

	@Override
	public void forceCancel() {
		mIsCancelled = true;
	}

	@Override
	public void waitFinish() {
		while (!mIsFinish) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public void setSilentMode(boolean isSilentMode) {
		mIsSilentMode = isSilentMode;
	}

	protected boolean isCancelled() {
		return mIsCancelled || mTaskManager.isCancelled(this);
	}

	protected void publishProgress(String message) {
		publishProgress(message, -1, true);
	}

	protected void publishProgress(String message, boolean isCancelable) {
		publishProgress(message, -1, isCancelable);
	}

	protected void publishProgress(String message, int percent, boolean isCancelable) {
		mTaskManager.publishProgress(mIsSilentMode, message, percent, isCancelable);
	}

	protected void hideProgressDialog() {
		mTaskManager.hideProgressDialog();
	}

	/**
	 * A background sync gives way between records, so that the screens stay responsive.
	 */
	protected void sleepIfNeeded() {
		if (mIsSilentMode) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
