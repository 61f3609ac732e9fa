package ru.garrimex.guitarsongs.activities.helper;

import android.support.v7.preference.Preference;

/**
 * The preference screen a CPreferenceHelper works for.
 */
public interface IPreferenceHelperObserver {

    Preference findPreference(CharSequence key);

    /**
     * Restarts the screens so that a new language or design takes effect.
     */
    void applySystemSettings();

    /**
     * Starts the sign-in of the sync account; the result comes back through completeSignIn.
     */
    void signIn();
}
