package ru.garrimex.common.billing;

import android.content.Context;
import android.text.TextUtils;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;

public class CBillingHelper {

	public static boolean DEBUG = false;

	public static String getEmailForSyncFavourites(Context context) {
		String result = CSettings.getPreference(context, TSettings.EEmailForSync, "");
		// Only a non-empty stored address is replaced, so an unset address stays empty even with
		// DEBUG on.
		if(DEBUG && !TextUtils.isEmpty(result)) {
			// Debug builds use a fixed test account instead of the stored one
			result = "tester@mail.example";
		}

		return result;
	}
}
