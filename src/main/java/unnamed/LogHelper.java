/*
 * Writes messages to the Android log under one fixed tag at four levels, and writes the text
 * "null" when a message is null.
 */
package unnamed;

import android.util.Log;

public final class LogHelper {

	public final void debug(String message) {
		Log.d("GuitarSongs", message == null ? "null" : message);
	}

	public final void info(String message) {
		Log.i("GuitarSongs", message == null ? "null" : message);
	}

	public final void warning(String message) {
		Log.w("GuitarSongs", message == null ? "null" : message);
	}

	public final void error(String message) {
		Log.e("GuitarSongs", message == null ? "null" : message);
	}
}
