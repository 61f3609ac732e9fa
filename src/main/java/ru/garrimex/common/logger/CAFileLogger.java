/*
 * Logger that appends each formatted line to a fixed file in the public Downloads folder and also
 * sends the raw text to Logcat with the tag GuitarSongs. The constructor creates the file if it is
 * missing. If the file exists, the constructor logs its path to Logcat only, then turns file
 * output on. If creation fails silently, file output stays off. A failed write turns file output
 * off for good.
 */
package ru.garrimex.common.logger;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.garrimex.common.io.CAFileSystem;

public class CAFileLogger extends CABaseLogger {

	private CAFileSystem mFileSystem;
	private boolean mToFile = false;	

	public CAFileLogger(boolean isDebugMode) {
		super(isDebugMode);
		mFileSystem = new CAFileSystem();
		
		File f = getFile();
		
		try {
			if(!f.exists()) {
				f.createNewFile();
			}
		} catch (IOException e) {
		}
		
		if(f.exists()) {
			setToFile(false);
			mFileSystem.setFile(f);
			writeLog("LoggerPath is " + mFileSystem.getPath());
			setToFile(true);
		}
	}
	
	
	public static File getFile() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File f = new File(dir, "gs_log.txt");
		return f;
	}
	
	@Override
	public void writeLog(String txt) {
		if(txt == null) txt = "NULL";
		if(mToFile) {
			if(mFileSystem == null) {
				mToFile = false;
				writeLog("Error writing to file, path is not set, disabling");
			}
			else if(mFileSystem.exists()){
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(mFileSystem.getPath(), true);
					fos.write((formatLogLine(txt)).getBytes());			
				} catch (IOException e) {
					// mToFile is cleared before the recursive call, so the error report goes only
					// to Logcat and cannot recurse again.
					mToFile = false;
					writeLog("Error " + e.toString() + " writing to file " + mFileSystem.getPath() +", disabling");
				} finally {
					if(fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}			
			}
		}

		Log.d("GuitarSongs", txt);	
	}
	
	private void setToFile(boolean toFile) {
		mToFile = toFile;
	}
}
