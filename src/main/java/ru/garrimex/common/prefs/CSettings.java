/*
 * Static accessors over the app's default SharedPreferences, keyed by each TSettings constant's
 * string. Writes use apply, so they are queued for disk rather than saved before the method
 * returns. The int and boolean readers swallow any exception, such as a value stored with another
 * type, and return the default. The string reader does not catch exceptions. Sync flags are
 * addressed by the numbers 1 to 4, and song languages are stored as one comma-separated string.
 */
package ru.garrimex.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import ru.garrimex.common.R;

public class CSettings {
	
	public static String getPreference(Context context, TSettings preference, String defaultValue) {
		SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
		String result = preferenceManager.getString(preference.getValue(), defaultValue);
		return result;
	}
	
	public static void setPreference(Context context, TSettings preference, String value) {
		SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferenceManager.edit();
		// A null value removes the key, so later reads return the caller's default.
		if(value == null) editor.remove(preference.getValue());
		else editor.putString(preference.getValue(), value);
		editor.apply();
	}
	
	public static void setPreference(Context context, TSettings preference, int value) {
		SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferenceManager.edit();
		editor.putInt(preference.getValue(), value);
		editor.apply();
	}
	
	public static void setPreference(Context context, TSettings preference, boolean value) {
		SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferenceManager.edit();
		editor.putBoolean(preference.getValue(), value);
		editor.apply();
	}
	
	/**
	 * Only ELastSyncCount has a non-zero default, 200; every other key defaults to 0.
	 */
	private static int getDefaultIntValue(TSettings preference) {
		int result = 0;
		switch (preference) {
    	case ELastSyncCount:
    		result = 200;
    		break;
    	default: break;
		}
		return result;
	}
	
	public static int getIntPreference(Context context, TSettings preference) {
		int defaultValue = getDefaultIntValue(preference);
		return getPreference(context, preference, defaultValue);
	}
	  
	public static int getPreference(Context context, TSettings preference, int defaultValue) {
		int last = defaultValue;
		try {
			SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
			last = preferenceManager.getInt(preference.getValue(), defaultValue);
		} catch(Exception e) {}
		return last;
	}
	  
	public static boolean getPreference(Context context, TSettings preference, boolean defaultValue) {
		boolean last = defaultValue;
		try {
			SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
			last = preferenceManager.getBoolean(preference.getValue(), defaultValue);
		} catch(Exception e) {}
		return last;
	}
	
	public static Boolean getBoolPreferenceOrNull(Context context, TSettings preference) {
		Boolean last = null;
		try {
			SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
			// Differing results for both defaults mean the value is not stored
			boolean resultFalse = preferenceManager.getBoolean(preference.getValue(), false);
			boolean resultTrue = preferenceManager.getBoolean(preference.getValue(), true);
			// Example: a stored true reads true both times and is returned, while an absent key
			// reads false then true, so null is returned. An exception also leaves null.
			if(resultFalse == resultTrue) last = resultFalse; 
		} catch(Exception e) {}
		return last;
	}
	
	/**
	 * The numbers 1 to 4 map to ESyncSongs, ESyncExtData, ESyncMySongs and ESyncAccords, with
	 * defaults true, false, false and true. Any other number, or a null context, gives false.
	 */
	public static boolean getSyncData(Context context, int syncDataNum) {
		boolean result = false;
		if(context != null) {
			switch (syncDataNum) {
				case 1: {
					result = getPreference(context, TSettings.ESyncSongs, true);
					break;
				}
				case 2: {
					result = getPreference(context, TSettings.ESyncExtData, false);
					break;
				}
				case 3: {
					result = getPreference(context, TSettings.ESyncMySongs, false);
					break;
				}
				case 4: {
					result = getPreference(context, TSettings.ESyncAccords, true);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Uses the same numbering as getSyncData; any other number, or a null context, writes nothing.
	 */
	public static void setSyncData(Context context, int syncDataNum, boolean value) {
		if(context != null) {
			switch (syncDataNum) {
				case 1: {
					setPreference(context, TSettings.ESyncSongs, value);
					break;
				}
				case 2: {
					setPreference(context, TSettings.ESyncExtData, value);
					break;
				}
				case 3: {
					setPreference(context, TSettings.ESyncMySongs, value);
					break;
				}
				case 4: {
					setPreference(context, TSettings.ESyncAccords, value);
					break;
				}
			}
		}
	}

	/**
	 * With useDefaults, the default is the lang_id resource alone when it is "1" or "2", and
	 * otherwise "2," followed by it, so "5" gives "2,5". Without useDefaults the default is null.
	 * A stored value always takes precedence.
	 */
	public static String getPrefSongLangsStr(Context context, boolean useDefaults) {
		String defaultLangs = null;
		if(useDefaults) {
			String currentLang = context.getString(R.string.lang_id);
			if(currentLang.equals("2")) {
				defaultLangs = currentLang;
			} else if(currentLang.equals("1")) {
				defaultLangs = currentLang;
			} else {
				defaultLangs = "2," + currentLang;
			}
		}
		return getPreference(context, TSettings.ESongsLanguage, defaultLangs);
	}

	public static String[] getPrefSongLangs(Context context, boolean useDefaults) {
		String langsStr = getPrefSongLangsStr(context, useDefaults);

		return CSettings.getPrefSongLangs(langsStr);
	}

	/**
	 * Null or empty gives an empty array. Splitting does not trim, so "2, 5" gives "2" and " 5",
	 * and trailing empty parts are dropped, so "2," gives just "2".
	 */
	public static String[] getPrefSongLangs(String langsStr) {
		String[] langs = null;
		if(TextUtils.isEmpty(langsStr)) {
			langs = new String[] {};
		} else {
			langs = langsStr.split(",");
		}

		return langs;
	}
}
