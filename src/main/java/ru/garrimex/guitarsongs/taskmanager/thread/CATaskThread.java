/*
 * Runs background tasks one at a time and sends their progress, results and messages back to the
 * thread that created it. A single slot, mTaskQueue, guarded by mLock, holds the current task.
 * Each add method builds a task and hands it to addTask, which drops it if the slot is taken.
 * Tasks report through the ITaskObserver callbacks, which post to mGuiHandler so the observer and
 * the message displays run on that thread. cancelAllTasks raises a shared flag read by
 * isCancelled, stops the current task and waits for it before emptying the slot.
 */
package ru.garrimex.guitarsongs.taskmanager.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.taskmanager.tasks.ITask;
import ru.garrimex.common.taskmanager.tasks.ITaskObserver;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.taskmanager.tasks.CBackupDbTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CClearDbTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CDownloadLanguageTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CInitDbTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CReceiveSongGuidTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CRemoveAllSongsTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CRemoveLanguageTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CRestoreAuthorsTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CRestoreDbTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CSaveSongsToFileTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CSyncNewsTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CSyncWithServerTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CUpdataDatabaseFromFileTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.CUpdateSongTimestampTask;
import ru.garrimex.guitarsongs.taskmanager.tasks.ITaskManager;

//CATaskThread is thread which calls async tasks one by one. It has one waiting
//task. Another one task would be discard
//Functionality focused on showing GUI of progress bar with 
//details and giving ability to cancel
//CATaskThread manages GUI progress bar display and result task event
public class CATaskThread extends CLooperThread 
	implements ITaskObserver, ITaskManager{
	
	private final IATaskThreadObserver mObserver;
	private final Handler mGuiHandler;
	/**
	 * Guards every read and write of mTaskQueue. Because it is reentrant, addInitDbTask can call
	 * cancelAllTasks while already holding it.
	 */
	private final ReentrantLock mLock;	
	/**
	 * True only while cancelAllTasks runs; every task sees it through isCancelled.
	 */
	private volatile boolean mIsCancelAllTasks = false;	
	/**
	 * Holds at most one task, the one started most recently; null means the thread is free.
	 */
	private volatile ITask mTaskQueue = null;
	
	public CATaskThread(IATaskThreadObserver observer){
		super("TaskThread");
		mLock = new ReentrantLock();
		// A Handler made with no Looper argument binds to the constructing thread's Looper, so
		// every runnable posted below runs on the thread that called this constructor.
		mGuiHandler = new Handler();
		mObserver = observer;
	}
	
	public void addSyncWithServerTask(final Context context, final boolean isSilentMode){
		mLock.lock();
		try{
	
			// If a sync is already in the slot, no second one is added. A visible request only
			// makes the queued sync visible: for example, a pending silent sync followed by a call
			// with isSilentMode false leaves one sync that now shows progress.
			if(mTaskQueue != null && (mTaskQueue instanceof CSyncWithServerTask)){
				if(!isSilentMode)
					((CSyncWithServerTask)mTaskQueue).setSilentMode(false);
				return;
			}	
		}	
		finally{
			mLock.unlock();
		}
		
		// The lock is released before addTask, which takes it again and drops this task if the
		// slot filled in between.
		ITask task = new CSyncWithServerTask(this, context, isSilentMode);
		addTask(task);
	}

	public void addSyncNewsTask(final Context context){
		ITask task = new CSyncNewsTask(this, context);
		addTask(task);
	}
	
	public void addInitDbTask(final Context context){
		mLock.lock();
		try{
			if(mTaskQueue != null){
				if(mTaskQueue instanceof CInitDbTask)
					return;
				
				// Any other task is cancelled and awaited so that database initialisation can run
				// next. The nested lock inside cancelAllTasks does not block because the lock is
				// reentrant.
				cancelAllTasks();
			}
		}
		finally{
			mLock.unlock();
		}
		
		ITask task = new CInitDbTask(this, context);
		addTask(task);
	}
	
	public void addClearDbTask(final Context context){		
		ITask task = new CClearDbTask(this, context);
		addTask(task);	
	}

	public void addReceiveSongGuidTask(final Context context, final int songId){
		ITask task = new CReceiveSongGuidTask(this, context, songId);
		addTask(task);
	}
	
	public void addRestoreAuthorsTask(final Context context, final ArrayList<CAuthorData> authorsList){
		ITask task = new CRestoreAuthorsTask(this, context, authorsList);
		addTask(task);	
	}
		
	public void addUpdateSongTimestampTask(final Context context, 
			final CSAConnection sa){
		ITask task = new CUpdateSongTimestampTask(this, context, sa);
		addTask(task);	
	}
	
	public void addRemoveAllSongsTask(final Context context){		
		ITask task = new CRemoveAllSongsTask(this, context);
		addTask(task);	
	}
	
	public void addRemoveLanguageTask(final Context context, final int langId){		
		ITask task = new CRemoveLanguageTask(this, context, langId);
		addTask(task);	
	}	
	
	public void addDownloadLanguageTask(final Context context, final int langId) {
		ITask task = new CDownloadLanguageTask(this, context, langId);
		addTask(task);	
	}
		
	public void addExportToFileTask(final Context context, final String filePath, 
			final ArrayList<String> songList, final CSaveSongsToFileTask.Type type){
		ITask task = new CSaveSongsToFileTask(this, context, filePath, songList, type);
		addTask(task);	
	}
	
	
	public void addImportFromFileTask(final Context context, final CAuthorData defaultAuthor, 
			final String filePath){
		ITask task = new CUpdataDatabaseFromFileTask(this, context, defaultAuthor, filePath);
		addTask(task);	
	}	
	
	public void addBackupDbTask(final Context context, final String filePath, 
			final int version){
		ITask task = new CBackupDbTask(this, context, filePath, version);
		addTask(task);	
	}
	
	public void addRestoreDbTask(final Context context, 
			final String filePath){
		ITask task = new CRestoreDbTask(this, context, filePath);
		addTask(task);	
	}
		
	
	private void addTask(final ITask task){
		mLock.lock();
		try{	
			// Only one task fits, so a second request is logged and discarded, not queued.
			if(mTaskQueue != null){
				CAApplication.getInstance().getLogger().writeLog("Trying addTask " + task 
					+	 " while " + mTaskQueue + " isn't finished yet");				
				return;
			}
			else
				mTaskQueue = task;
		}
		finally{
			mLock.unlock();
		}
		
		// These run outside the lock. The slot is already claimed, so a concurrent add cannot
		// start a second task.
		task.setObserver(this);
		executeAsync(task);	
	}
		
	
	public void cancelAllTasks(){
		// Set before taking the lock, so isCancelled reports true to the running task as soon as
		// cancellation begins.
		mIsCancelAllTasks = true;
		
		CATaskThread.this.mLock.lock();
		
		try{
			if(mTaskQueue != null){
				mTaskQueue.forceCancel();
				// Blocks until the task finishes, so the slot is emptied only after the task has
				// stopped.
				mTaskQueue.waitFinish();
				mTaskQueue = null;
			}
		}
		finally{
			CATaskThread.this.mLock.unlock();
		}
		
		mIsCancelAllTasks = false;
	}
	
	public boolean isCancelled(final ITask task){
		// The task argument is ignored; every task gets the same global flag.
		return mIsCancelAllTasks;
	}
	
	public void publishProgress(final boolean isSilentMode, 
			final String currentProgress, final int percent, final boolean isCancelable){

		
		mGuiHandler.post(new Runnable(){

			@Override
			public void run() {
				
				CATaskThread.this.mObserver.postProgressMessage(isSilentMode,
						currentProgress, percent, isCancelable);
			}});	
	}
	
	public void hideProgressDialog(){
		mGuiHandler.post(new Runnable(){

			@Override
			public void run() {
				
				// Hiding is requested by passing a null message to the observer.
				CATaskThread.this.mObserver.postProgressMessage(null);
			}});	
	}

	
	public int getTaskQueueSize(){
		
		mLock.lock();
		try{
			// Always 0 or 1, since the slot holds at most one task.
			return (mTaskQueue == null ? 0 : 1);
		}
		finally{
			mLock.unlock();
		}
		
	}
	
	public void postResult(final ITask task, final Intent intent) {
		
		// While cancelAllTasks runs, the slot is left alone here, because that method holds the
		// lock while waiting for the task and empties the slot itself.
		if(!mIsCancelAllTasks){
			mLock.lock();
			try{
				
				// Compared by identity, so a late result from a task no longer in the slot cannot
				// clear a newer one.
				if(mTaskQueue == task)
					mTaskQueue = null;	
			}
			finally{
				mLock.unlock();
			}
		}
		
		mGuiHandler.post(new Runnable(){

			@Override
			public void run() {
				CATaskThread.this.mObserver.postResult(intent);
				// The observer is detached on the handler thread, only after the result has been
				// delivered.
				task.setObserver(null);
			}});		
	}
	
	public void showText(final String text){
		mGuiHandler.post(new Runnable(){

			@Override
			public void run() {
				// The application context is used, so no activity reference is needed to show the
				// message.
				Context ctx = CAApplication.getInstance().getApplicationContext();
				CDisplayError.showText(ctx, text);
			}});	
	}

	public void showError(final int ErrorId){
		mGuiHandler.post(new Runnable(){

			@Override
			public void run() {
				Context ctx = CAApplication.getInstance().getApplicationContext();
				CDisplayError.showError(ctx, ErrorId, false);
			}});	
	}
	
	public void showDbInitError(final Exception ex){
		mGuiHandler.post(new Runnable(){

			@Override
			public void run() {
				Context ctx = CAApplication.getInstance().getApplicationContext();
				CDisplayError.showDbInitError(ctx, ex);
			}});	
	}
	
}
