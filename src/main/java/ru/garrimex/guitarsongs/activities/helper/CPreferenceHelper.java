/*
 * Serves one activity and its observer screen: it hears preference changes only between onResume
 * and onPause, hooks the sync-account preference's click on each resume and sets that preference's
 * summary to the stored address after resume, an activity result or a sign-in. A language or
 * design change calls the observer's applySystemSettings; a click on the account preference logs a
 * usage event and calls signIn.
 */
package ru.garrimex.guitarsongs.activities.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;

/**
 * Behaviour of the old preference screen: a change of language or design restarts the screens,
 * the sync account preference starts the sign-in and shows the signed-in address.
 */
public class CPreferenceHelper implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final Activity mActivity;
    private final IPreferenceHelperObserver mObserver;

    public CPreferenceHelper(Activity activity, IPreferenceHelperObserver observer) {
        mActivity = activity;
        mObserver = observer;
    }

    /**
     * Handles a click on one of the helper's preferences; false for any other preference.
     */
    public boolean onPreferenceClick(Preference preference) {
        // The null check lets any preference be passed; matching is by the setting's key string.
        if (preference != null && TSettings.EEmailForSync.getValue().equals(preference.getKey())) {
            CAApplication.getInstance().getAnalytics().createUsageEvent(mActivity, "Prefs::signin");
            mObserver.signIn();
            return true;
        }
        return false;
    }

    public void onResume() {
        // Paired with the unregister in onPause, so no change is handled while the screen is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(mActivity).registerOnSharedPreferenceChangeListener(this);
        Preference emailPref = mObserver.findPreference(TSettings.EEmailForSync.getValue());
        // findPreference may return null; then no click handler is set here.
        if (emailPref != null) {
            emailPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return CPreferenceHelper.this.onPreferenceClick(preference);
                }
            });
        }
        updateEmailSummary();
    }

    public void onPause() {
        PreferenceManager.getDefaultSharedPreferences(mActivity).unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        updateEmailSummary();
    }

    /**
     * Stores the signed-in address as the sync account; a failed sign-in leaves it unchanged.
     */
    public void completeSignIn(boolean success, String email) {
        // An empty address is not stored even when the sign-in succeeded.
        if (success && !TextUtils.isEmpty(email)) {
            CSettings.setPreference(mActivity, TSettings.EEmailForSync, email);
        }
        updateEmailSummary();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any other key, or a null one, is ignored.
        if (TSettings.EAppLanguage.getValue().equals(key) || TSettings.EDesign.getValue().equals(key)) {
            mObserver.applySystemSettings();
        }
    }

    private void updateEmailSummary() {
        Preference emailPref = mObserver.findPreference(TSettings.EEmailForSync.getValue());
        if (emailPref != null) {
            // With no stored address the summary becomes empty.
            emailPref.setSummary(CSettings.getPreference(mActivity, TSettings.EEmailForSync, ""));
        }
    }
}
