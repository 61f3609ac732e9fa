/*
 * Shares one database engine between callers, who must pair each acquireDbEngine with one
 * releaseDbEngine, usually in a finally block. Every public method synchronizes on the holder, so
 * the count and the open state change together. The file location comes from settings, or is
 * computed once by calcDbPath and saved so later starts reuse it.
 */
package ru.garrimex.guitarsongs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.common.logger.IALogger;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;

/**
 * Общий доступ к базе данных.
 * Открывает соединение при первом запросе и закрывает его,
 * когда счетчик использований доходит до нуля.
 * */

public class CDbHolder {
	
	private final Context mContext;
	/**
	 * Read when the holder is constructed, so the application instance and its logger must already
	 * exist.
	 */
	private final IALogger mLogger = CAApplication.getInstance().getLogger();
	
	private CADbEngine mDbEngine;
	
	/**
	 * Number of acquires not yet released.
	 */
	private int mCount;

	public CDbHolder(Context context){
		mContext=context;
	}
	
	public synchronized void releaseDbEngine(){
		// A release after a failed acquire (the loaders' finally) must not count below zero.
		if(mDbEngine!=null && mCount>0){
			mCount--;
			if(mCount==0){
				mLogger.writeLog("CLOSE DATABASE");
				mDbEngine.Close();
			}else{
				mLogger.writeLog("CHECK DATABASE, count="+mCount);
			}
		}
	}
	
	public synchronized void closeAllDbEngines(){
		// Closes the engine whatever the number of outstanding users and leaves mCount as it is.
		mDbEngine.Close();
	}
	
	/**
	 * Acquires, and so adds one to the count, only when no engine was ever created; otherwise
	 * returns the existing engine without counting. An init failure is shown to the user and
	 * yields null.
	 */
	public synchronized CADbEngine refreshDbEngine(){
		if(mDbEngine==null){
			try {
				return acquireDbEngine();
			} catch (CException e) {
				CDisplayError.showDbInitError(mContext,e);
				return null;
			}
		}
		return mDbEngine;
	}
	
	public synchronized CADbEngine acquireDbEngine() throws CException{
		if(mDbEngine==null){
			mDbEngine = new CADbEngine(mContext);
		}
		// Проверить, не открыта ли БД
		if(!mDbEngine.isOpen()){
			mLogger.writeLog("OPEN DATABASE");
			// Путь к БД берется из настроек
			String filepath = getDbPath();
			boolean res = mDbEngine.Open(filepath);
			if (!res) {
				CAApplication.getInstance().getAnalytics().createErrorEvent("acquireDbEngine","Open("+filepath+") return false");
			}
		}else{
			mLogger.writeLog("REUSE DATABASE, count="+(mCount+1));
		}
		
		// Counted even when Open returned false, so the caller's release still balances it.
		mCount++;
		return mDbEngine;
	}

	private String getDbPath() {
		String dbpath = CSettings.getPreference(mContext, TSettings.EDatabasePath, null);
		// An empty stored path is computed and saved, so the location stays the same across
		// starts.
		if(TextUtils.isEmpty(dbpath)){
			// обновим значение пути к базе данных
			dbpath=calcDbPath();
			CSettings.setPreference(mContext, TSettings.EDatabasePath, dbpath);
		}else{
			mLogger.writeLog("dbpath0 = "+dbpath);
			
			File filesDir = mContext.getFilesDir();
			mLogger.writeLog("filesDir2 = "+filesDir);
			mLogger.writeLog("dbpath1 = "+CAFileSystem.getCanonicalPath(filesDir));
			try {
				mLogger.writeLog("dbpath2 = "+CAFileSystem.getCanonicalPath(mContext.getExternalFilesDir(null)));
			} catch (Exception e) {
			}
		}
		return dbpath;
	}
	
	public String calcDbPath(){
		ApplicationInfo appInfo = mContext.getApplicationInfo();
		String dbpath;
		File filesDir = mContext.getFilesDir();
		if(filesDir==null){
			CAApplication.getInstance().getAnalytics().createErrorEvent("cdp::","filesDir==null");
			dbpath=appInfo.dataDir;
		}else{
			// When installed under /data/ or on API 23 and up, the internal files directory is
			// used; otherwise the external one, falling back to internal if that lookup throws.
			if(appInfo.sourceDir.startsWith("/data/") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				dbpath=CAFileSystem.getCanonicalPath(filesDir);
			}else{
				try {
					dbpath=CAFileSystem.getCanonicalPath(mContext.getExternalFilesDir(null));
				} catch (Exception e) {
					dbpath=CAFileSystem.getCanonicalPath(filesDir);
				}
			}
			mLogger.writeLog("cdp:: dbpath = "+dbpath);
		}

		return dbpath;
	}
}
