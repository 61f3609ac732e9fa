/*
 * Logger that writes to Logcat under the tag GuitarSongs only in debug mode and substitutes "NULL"
 * for null text.
 */
package ru.garrimex.common.logger;

import android.util.Log;

public class CALightLogger extends CABaseLogger {

	public CALightLogger(boolean isDebugMode) {
		super(isDebugMode);
	}

	@Override
	public void writeLog(String txt) {
		if(txt == null) txt = "NULL";
		if(mIsDebugMode) Log.d("GuitarSongs", txt);			
	}

}
