/*
 * A singleton with Google Play services helpers. It builds the error dialog for the device's
 * current availability status, compares that status with zero, and registers the auth and
 * crash-logger factories and navigation.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import kotlin.jvm.internal.Intrinsics;

public final class PlayServicesHelper {
	public static final PlayServicesHelper INSTANCE = new PlayServicesHelper();
	
	private PlayServicesHelper() {
	}
	
	public final Dialog getErrorDialog2(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		// Passes the status as the error code, and the char constant as the request code the
		// activity gets back. The following check throws if no dialog is returned.
		Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity), '\u3039');
		Intrinsics.checkNotNullExpressionValue(errorDialog, "getInstance().getErrorDialog(\n\t\t\tactivity,\n\t\t\tGoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity),\n\t\t\tRouterRequestCodes.PLAY_SERVICES_RESOLUTION_REQUEST\n\t\t)");
		return errorDialog;
	}

	public final void registerFactories() {
		// Sets the auth factory as source and the crash-logger factory as transformer before
		// registering navigation.
		CoreModule.getFactory().setSource(AuthManagerFactory.INSTANCE);
		CoreModule.getFactory().setTransformer(CrashLoggerFactory.INSTANCE);
		NavigationRegistrar.INSTANCE.register();
	}
	
	public final boolean isPlayServicesAvailable(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0;
	}
}
