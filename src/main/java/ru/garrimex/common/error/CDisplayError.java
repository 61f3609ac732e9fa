/*
 * Turns numeric error codes and exceptions into long toast messages. Codes 3 and 4 share one text,
 * and 6, 51 and 1005 map to fixed texts. Any other code gets either a network text or a generic
 * text, with the code formatted into it. Every entry point ends in the showText overloads, and
 * each of those does nothing when the context is null.
 */
package ru.garrimex.common.error;

import android.content.Context;
import android.widget.Toast;

import ru.garrimex.common.R;

public class CDisplayError {
	
	public static void showError(Context context, int errorCode, boolean isNetwork) {
		switch (errorCode) {
		case 3: showText(context, R.string.badVersionError);
		break;
		case 4: showText(context, R.string.badVersionError);
		break;
		case 6: showText(context, R.string.serverUnderConstructionError);
		break;
		case 51:
		case 1005: showText(context, R.string.notEnoughtFreeSpaceError);
		break;
		// For unmapped codes, isNetwork chooses the message. The CException overload always passes
		// false, so exceptions never get the network text.
		default: {
			if(isNetwork) {
                showText(context, R.string.inetReceiveError, errorCode);
            } else {
                showUnknownError(context,errorCode);
            }
		}
		}
	}
	
	public static void showError(Context context, CException e) {
		int code = e.getErrorCode();
		showError(context, code, false);
	}
	
	public static void showDbInitError(Context context, Exception e) {
		if(e instanceof CException) {
			CException ce = (CException)e;
			showError(context, ce);
		} else {
			showText(context, R.string.dbInitError);
		}
	}

	public static void showUnknownError(Context context, int err) {
		if(context != null) showText(context, context.getString(R.string.errorHappened, err));
	}
	
	public static void showText(Context context, int txtId) {
		if(context != null) {
			String txt = context.getString(txtId);
			showText(context, txt);
		}
	}

	public static void showText(Context context, int txtId, int num) {
		if(context != null) {
			String txt = context.getString(txtId, num);
			showText(context, txt);
		}
	}

	public static void showText(Context context, String txt) {
		if(context != null) Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
	}
}
