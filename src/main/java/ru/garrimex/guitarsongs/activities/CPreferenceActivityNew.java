/*
 * Opens the settings at the screen key passed through createIntent and brokers the sync sign-in. A
 * signIn request shows a method dialog and hands the choice to the view-less CAuthFragment found
 * by tag, and completeSignIn passes a result on to the preference fragment in the placeholder.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import ru.garrimex.guitarsongs.activities.fragments.prefs.CAuthFragment;
import ru.garrimex.guitarsongs.activities.fragments.prefs.CPreferenceFragment;
import ru.garrimex.guitarsongs.activities.fragments.prefs.IAuthFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.prefs.IPreferenceFragmentObserver;
import ru.garrimex.guitarsongs.donate.R;

/**
 * The settings of the old screens: CPreferenceFragment, opened at a screen key or at the root;
 * the sign-in of the sync account runs in a CAuthFragment without a view.
 */
public class CPreferenceActivityNew extends CAdActivity implements IPreferenceFragmentObserver, IAuthFragmentObserver {

    /**
     * Key of the extra that carries the screen key; when the extra is absent getStringExtra yields
     * null and the root opens.
     */
    private static final String EXTRA_SCREEN_KEY = "EXTRA_SCREEN_KEY";
    /**
     * signIn finds the auth fragment by this tag, so it has to match the tag used in onCreate.
     */
    private static final String TAG_AUTH = "CPA.auth";

    /**
     * screenKey names a preference screen of R.xml.preferences; null opens the root.
     */
    public static Intent createIntent(Context context, String screenKey) {
        Intent intent = new Intent(context, CPreferenceActivityNew.class);
        intent.putExtra(EXTRA_SCREEN_KEY, screenKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder_second);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on first creation; after a restore both fragments come back from the fragment
        // manager, and adding again would put a second CAuthFragment under the same tag.
        if (savedInstanceState == null) {
            String screenKey = getIntent().getStringExtra(EXTRA_SCREEN_KEY);
            // One transaction places the preference fragment in the placeholder and adds the auth
            // fragment with no container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_placeholder, CPreferenceFragment.newInstance(screenKey, null))
                    .add(new CAuthFragment(), TAG_AUTH)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected boolean isAsceticTheme() {
        return true;
    }

    @Override
    public String getName() {
        return "Preferences";
    }

    /**
     * Lets the user choose between the Google account and an e-mail with a password.
     */
    @Override
    public void signIn() {
        final CAuthFragment authFragment =
                (CAuthFragment) getSupportFragmentManager().findFragmentByTag(TAG_AUTH);
        // Without the auth fragment no sign-in can start, so the request is dropped silently.
        if (authFragment == null) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(ru.garrimex.common.R.string.signin)
                .items(R.array.signin_methods)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Depends on the order of R.array.signin_methods: position 0 goes to
                        // signInWithGoogle, every other position to signInWithFirebase.
                        if (position == 0) {
                            authFragment.signInWithGoogle();
                        } else {
                            authFragment.signInWithFirebase();
                        }
                    }
                })
                .show();
    }

    @Override
    public void completeSignIn(boolean success, String email) {
        // The result is forwarded only while a CPreferenceFragment is in the placeholder;
        // otherwise it is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
        if (fragment instanceof CPreferenceFragment) {
            ((CPreferenceFragment) fragment).completeSignIn(success, email);
        }
    }
}
