/*
 * Wraps one SharedPreferences store, the default one when name is null or a private named file
 * otherwise, behind typed getters and setters. The int, long and boolean getters return the
 * caller's default on any exception, such as a value of another type stored under the key, while
 * getString lets such errors through. Each put opens its own editor and calls apply, so every
 * write is a separate asynchronous commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class PrefManager {
    private final SharedPreferences prefs;

    public PrefManager(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (name == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(context)");
            this.prefs = preferences;
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences preferences2 = context.getSharedPreferences(name, 0);
        Intrinsics.checkNotNullExpressionValue(preferences2, "context.getSharedPreferences(name, Context.MODE_PRIVATE)");
        this.prefs = preferences2;
    }

    public final int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            return this.prefs.getInt(key, defaultValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public final long getLong(String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            return this.prefs.getLong(key, defaultValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public final String getString(String key, String strDefaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(strDefaultValue, "strDefaultValue");
        // A missing key yields strDefaultValue, which is non-null; the check throws
        // NullPointerException only if a null still comes back.
        String string = this.prefs.getString(key, strDefaultValue);
        Intrinsics.checkNotNull(string);
        return string;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            return this.prefs.getBoolean(key, defaultValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public final void putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor editor = this.prefs.edit();
        // A null value removes the key, so a later getString returns the caller's default rather
        // than null.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
