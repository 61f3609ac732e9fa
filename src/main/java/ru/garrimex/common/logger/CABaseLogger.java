package ru.garrimex.common.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Common part of the loggers: the debug flag and the line format of the log file.
 */
public abstract class CABaseLogger implements IALogger {

	protected final boolean mIsDebugMode;

	public CABaseLogger(boolean isDebugMode) {
		mIsDebugMode = isDebugMode;
	}

	/**
	 * One line of the log file: local time, the text and a line break.
	 */
	protected String formatLogLine(String txt) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		return time + " " + txt + "\n";
	}
}
