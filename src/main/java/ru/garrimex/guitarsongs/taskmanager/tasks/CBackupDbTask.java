/*
 * Copies the song database file to a chosen path, optionally gzip-compressed and prefixed with a
 * marker and a version byte. runTask checks free space, closes the holder's database engines,
 * streams the file through backup, then acquires and releases an engine before reporting. The
 * completion intent is posted only when the copy succeeded. run wraps runTask so exceptions are
 * logged instead of thrown, and it drops the engine reference either way.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.donate.R;

public final class CBackupDbTask extends CTask 
{
	/**
	 * Written at the very start of the payload, ahead of the version byte, only when mVersion is
	 * at least 1.
	 */
	public static final byte[] MARKER = { 0x05, 0x22, 0x43, 0x71, 0x58 };
    
    private final String mFilepath;
    /**
     * Header version; any value below 1 produces a plain copy with no marker or version byte.
     */
    private final int mVersion;
    
    public CBackupDbTask(ITaskManager taskManager, Context context, String filepath, int version) {
		super(taskManager, context);
		mFilepath = filepath;
		mVersion = version;
	}

	@Override
	public void run() {
		// mIsFinish brackets the whole run and is set again in finally even when runTask throws; a
		// thrown exception posts no result intent.
		mIsFinish = false;
		try {
			runTask();
		} catch (Exception e) {
			mAnalytics.createErrorEvent("run", e.toString());
			return;
		} finally {
			mIsFinish = true;
			mDbEngine = null;
		}
	}
	
	@Override
	public void runTask() {
		if (!CAFileSystem.checkFreeSpace(mFilepath, 73400320L)) {
    		mObserver.showText(mContext.get().getString(R.string.notEnoughtFreeSpaceError));
    		return;
    	}    
    	publishProgress(mContext.get().getString(ru.garrimex.common.R.string.creating_backup), false);    	
		String dbPath = CSettings.getPreference(mContext.get(), TSettings.EDatabasePath, "");
		// The engines are closed before the copy; acquiring and at once releasing one afterwards
		// surfaces any failure to reopen the database, which is shown as an init error.
		CAApplication.getInstance().getDbHolder().closeAllDbEngines();		
		boolean isBackupOk = backup(dbPath + "/songs.db", mFilepath);
        try {
            CAApplication.getInstance().getDbHolder().acquireDbEngine();
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
            if (isBackupOk) {
                mObserver.showText(mContext.get().getString(ru.garrimex.common.R.string.backup_created, mFilepath));
            }
        } catch (Exception e) {
            mAnalytics.createErrorEvent("runTask", e.toString());
            mObserver.showDbInitError(e);
        }
		hideProgressDialog();
		if (!isBackupOk) {
			return;
		}
		Intent intent = new Intent("ru.garrimex.guitarsongs.v2.backupComplete");
	    intent.putExtra("DATA_RESULT_CODE", 65535);
		mObserver.postResult(this, intent);

    }	
	
    public boolean backup(String srcPath, String dstPath) 
    {
        boolean isOk = false;
        InputStream myInput = null;
        OutputStream myOutput = null;
    	try {
            myInput = new FileInputStream(srcPath);
            myOutput = new FileOutputStream(dstPath);
            // The gzip wrapper replaces myOutput before the header is written, so for .zip and
            // .gs2 targets the marker and version byte are compressed along with the data.
            if (dstPath.endsWith(".zip") || dstPath.endsWith(".gs2")) {
            	myOutput = new GZIPOutputStream(myOutput);
            }
            if (mVersion >= 1) {
	            myOutput.write(MARKER);
	            // write(int) keeps only the low 8 bits, so version 2 adds the single byte 0x02
	            // after the five marker bytes, and 258 would be written as 0x02 too.
	            myOutput.write(mVersion);
            }
            byte[] buffer = new byte[2048];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            isOk = true;
        } catch (IOException e) {  
            mAnalytics.createErrorEvent("backup", e.toString());
        } finally {
            closeQuietly(myOutput);
            closeQuietly(myInput);
        }
        return isOk;
    }    

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
        }
    }

}
