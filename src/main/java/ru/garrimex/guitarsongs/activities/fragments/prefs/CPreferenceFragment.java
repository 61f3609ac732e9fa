/*
 * Shows preference screens from R.xml.preferences, either the root or a nested screen chosen by
 * key. Clicks, resume and pause, and activity results go to a CPreferenceHelper the fragment owns.
 * Sign-in requests go up to the host activity, and sign-in results come back down to the helper.
 * An optional setting given to newInstance is clicked in code on first creation, so the screen can
 * open straight into that setting's action.
 */
package ru.garrimex.guitarsongs.activities.fragments.prefs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompatFix;

import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.CPreferenceActivityNew;
import ru.garrimex.guitarsongs.activities.helper.CPreferenceHelper;
import ru.garrimex.guitarsongs.activities.helper.IPreferenceHelperObserver;
import ru.garrimex.guitarsongs.donate.R;

public class CPreferenceFragment extends PreferenceFragmentCompatFix implements IPreferenceHelperObserver {
    private String mCurrentScreenKey;
    private CPreferenceHelper mPrefHelper;
    private IPreferenceFragmentObserver mObserver;
    private final Handler mHandler = new Handler();

    public static CPreferenceFragment newInstance(String rootScreenKey, TSettings clickOnStart) {
        CPreferenceFragment fragment = new CPreferenceFragment();
        // Arguments are set only for a non-null root key, so clickOnStart is dropped when the root
        // is null. For example, newInstance(null, X) never clicks X.
        if (rootScreenKey != null) {
            Bundle args = new Bundle();
            args.putString(ARG_PREFERENCE_ROOT, rootScreenKey);
            args.putSerializable("PREF_CLICK_ON_START_ARG", clickOnStart);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement IPreferenceFragmentObserver, or this cast throws
        // ClassCastException.
        mObserver = (IPreferenceFragmentObserver)context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefHelper = new CPreferenceHelper(getActivity(), this);
        // The click runs only on first creation, not when the fragment is restored from saved
        // state. super.onCreate has already loaded the preferences, so findPreference can see
        // them.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if(args != null) {
                TSettings key = (TSettings) args.getSerializable("PREF_CLICK_ON_START_ARG");
                if (key != null) {
                    Preference emailForSyncPref = findPreference(key.getValue());
                    mPrefHelper.onPreferenceClick(emailForSyncPref);
                }
            }
        }
    }

    public void onCreatePreferences(Bundle bundle, String s) {
        try{
            mCurrentScreenKey = s;
            // s is the root key taken from ARG_PREFERENCE_ROOT. If loading with that root throws,
            // the whole file is loaded instead and the key is cleared, so the title falls back to
            // the generic one.
            setPreferencesFromResource(R.xml.preferences, s);
        }
        catch(Exception e){
            mCurrentScreenKey = null;
            setPreferencesFromResource(R.xml.preferences, (String)null);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root screen gets the generic preferences title; a nested screen uses the title of
        // the preference with its key.
        mObserver.setTitle(mCurrentScreenKey == null ? getString(ru.garrimex.common.R.string.preferences) :
                findPreference(mCurrentScreenKey).getTitle().toString());
    }

    public void onResume() {
        super.onResume();
        mPrefHelper.onResume();
    }

    public void onPause() {
        // The helper is paused before the superclass, the reverse of the order in onResume.
        mPrefHelper.onPause();
        super.onPause();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper handles the result in a later pass of the main message loop, not inside this
        // callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrefHelper.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public void applySystemSettings() {
        if(Build.VERSION.SDK_INT >= 11) {   // рестартуем Activity
            CAApplication.getInstance().restartApp();
            // After the app restart, the preferences activity is opened again.
            Intent intent = new Intent(getActivity(), CPreferenceActivityNew.class);
            startActivity(intent);
        }
        else    // убиваем приложение
            System.exit(0);
    }

    public void signIn() {
        // Sign-in is started by the host activity; its result comes back through completeSignIn.
        mObserver.signIn();
    }

    public void completeSignIn(boolean success, String email) {
        // Passes the host's sign-in outcome to the helper.
        mPrefHelper.completeSignIn(success, email);
    }
}
