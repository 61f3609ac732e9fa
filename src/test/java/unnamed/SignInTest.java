/*
 * Drives the app under Robolectric from its first start to the sign-in screen and checks e-mail
 * and Google sign-in. The helper settings() walks the first start to the drawer's Settings.
 * clickPreference opens the screen behind a preference, and type and accept fill a field and press
 * the accept button, running the main looper so each step's effects can be asserted. Both tests
 * read the sign-in state from the application's AppPreferences, where the e-mail for sync stays an
 * empty string while nobody is signed in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;
import static unnamed.Screens.clickRow;
import static unnamed.Screens.next;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import com.google.firebase.auth.FirebaseAuth;

import googlesignin.SignInScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * E-mail sign-in, from the drawer's settings and their synchronization part: signing up mails a
 * code, a wrong password is refused with the service's message, the code signs in and shows the
 * account, and the accept button then signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Sets the field's text, then advances the main looper by 500 ms instead of only running what
     * is due, so the delayed delivery of the fields has fired before the next click.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        // the fields reach the presenter 200 ms after the last change
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Clicks the accept button and then runs idle(), so toasts, preference writes and the screen
     * finishing can be seen by the asserts that follow.
     */
    private static void accept(View root) throws InterruptedException {
        root.findViewById(R.id.acceptButton).performClick();
        idle();
    }

    /**
     * Finds the MainPreferencesFragment on the given screen, clicks the preference under the key
     * and returns the ActionActivity started next; the given screen stays usable, so the Google
     * test opens the synchronization part from it a second time.
     */
    private static ActionActivity clickPreference(Application app, ActionActivity settings, String key) throws InterruptedException {
        MainPreferencesFragment fragment = SettingsDesignTest.find(settings.getSupportFragmentManager().getFragments(), MainPreferencesFragment.class);
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        idle();
        return next(app, ActionActivity.class);
    }

    /** From the start: drawer -> Settings. */
    private static ActionActivity settings(Application app) throws InterruptedException {
        // On the first start, DbInitActivity starts an ActionActivity whose create button starts
        // MainActivity; the idle() after each step lets next pick up the activity just started.
        Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        next(app, ActionActivity.class).findViewById(ru.garrimex.guitarsongs.R.id.btn_createInternal).performClick();
        idle();
        MainActivity main = next(app, MainActivity.class);
        ((DrawerLayout) main.findViewById(ru.garrimex.guitarsongs.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        // The drawer was opened without animation, so after one idle() its Settings row can be
        // clicked, and that click starts the settings ActionActivity that is returned.
        clickRow(main, ru.garrimex.guitarsongs.R.id.left_drawer, "Settings");
        return next(app, ActionActivity.class);
    }

    @Test
    public void signUpThenInShowsTheAccountAndSignOutClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences2 prefs = ((GsApplication) app).getAppPreferences();
        // Opens the synchronization part of the settings, where the e-mail-for-sync preference
        // lives.
        ActionActivity sync = clickPreference(app, settings(app), "SyncSettings");
        // "Songs languages" has no action of its own: a tap leaves the part as it is
        SettingsDesignTest.find(sync.getSupportFragmentManager().getFragments(), MainPreferencesFragment.class)
            .findPreference(PreferenceKey.ESongsLanguage.getKey()).performClick();
        ActionActivity signIn = clickPreference(app, sync, PreferenceKey.EEmailForSync.getKey());
        // requireView throws when the fragment has no view, so a missing form fails here and not
        // as a null later.
        View root = SettingsDesignTest.find(signIn.getSupportFragmentManager().getFragments(), SignInFragment.class).requireView();

        String email = "reader@example.org";
        // With only an address typed, accepting signs up: the toast reports the sent code and the
        // form switches to the password step, with the remember box checked and the password field
        // visible.
        type(root, R.id.emailInputView, email);
        accept(root);
        assertEquals("A verification code has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue("the form asks for the password", ((CheckBox) root.findViewById(R.id.rememberCheckBox)).isChecked());
        assertEquals(View.VISIBLE, root.findViewById(R.id.passwordInputView).getVisibility());

        // A wrong password keeps the stored address empty, and the toast carries the service's
        // message as it stands.
        type(root, R.id.passwordInputView, "wrong");
        accept(root);
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getEmailForSync());

        // The right password is the code sent for this address, read from FirebaseAuth.MAIL by the
        // address; after accepting, the preference and the label hold the address and the screen
        // finishes.
        type(root, R.id.passwordInputView, FirebaseAuth.MAIL.get(email));
        accept(root);
        assertEquals(email, prefs.getEmailForSync());
        assertEquals(email, ((TextView) root.findViewById(R.id.currentEmailValueLabel)).getText().toString());
        assertTrue("signed in, the sign-in screen closes", signIn.isFinishing());

        // With a user signed in, the same accept button signs out: no current user, and the
        // preference is back to the empty string.
        accept(root);
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", prefs.getEmailForSync());
    }

    /** "Sign in with Google": a failed sign-in (10, which a debug build would take for the test account) signs nobody in
     * and shows the error; the sign-in screen's account then signs in. */
    @Test
    @Config(shadows = BackupJobsTest.PlayServices.class)
    public void googleSignInSignsInItsAccountAndAFailureNobody() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences2 prefs = ((GsApplication) app).getAppPreferences();
        // Kept so that the synchronization part can be opened from it again after the sign-in.
        ActionActivity settings = settings(app);
        ActionActivity signIn = clickPreference(app, clickPreference(app, settings, "SyncSettings"), PreferenceKey.EEmailForSync.getKey());
        View root = SettingsDesignTest.find(signIn.getSupportFragmentManager().getFragments(), SignInFragment.class).requireView();
        // Two rounds on the same screen: code 10 is delivered as a failure, then -1, being
        // negative, as a success with the account. The success has to come last for the asserts
        // after the loop.
        for (int code : new int[] {10, -1}) {
            root.findViewById(R.id.close_button).performClick();
            idle();
            // Other activities may have been started before the Google sign-in intent; the loop
            // skips them until SignInScreen.isSignIn matches, and the assert then shows the last
            // value seen.
            ShadowActivity.IntentForResult google = Shadows.shadowOf(signIn).getNextStartedActivityForResult();
            while (google != null && !SignInScreen.isSignIn(google.intent)) google = Shadows.shadowOf(signIn).getNextStartedActivityForResult();
            assertTrue(String.valueOf(google), google != null && SignInScreen.isSignIn(google.intent));
            // Both rounds report RESULT_OK, so the outcome rests only on the data intent:
            // result(account) when code < 0, failure(code) otherwise.
            Shadows.shadowOf(signIn).receiveResult(google.intent, Activity.RESULT_OK,
                code < 0 ? SignInScreen.result("heron.vale@example.org") : SignInScreen.failure(code));
            idle();
            if (code > 0) {
                assertEquals("", prefs.getEmailForSync());
                // The toast is the code followed by ": ", for example "10: " for the first round.
                assertEquals("the service's error", "10: ", ShadowToast.getTextOfLatestToast());
                assertTrue("a failed Google sign-in keeps the sign-in screen", !signIn.isFinishing());
            }
        }
        assertEquals("heron.vale@example.org", prefs.getEmailForSync());
        // The reopened synchronization part shows the signed-in account in the e-mail preference's
        // title.
        ActionActivity sync = clickPreference(app, settings, "SyncSettings");
        MainPreferencesFragment shown = SettingsDesignTest.find(sync.getSupportFragmentManager().getFragments(), MainPreferencesFragment.class);
        String title = String.valueOf(shown.findPreference(PreferenceKey.EEmailForSync.getKey()).getTitle());
        assertTrue(title, title.contains("heron.vale@example.org"));
    }
}
