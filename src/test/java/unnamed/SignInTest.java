package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;
import static unnamed.Screens.clickRow;
import static unnamed.Screens.next;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        // the fields reach the presenter 200 ms after the last change
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static void accept(View root) throws InterruptedException {
        root.findViewById(R.id.acceptButton).performClick();
        idle();
    }

    private static ActionActivity clickPreference(Application app, ActionActivity settings, String key) throws InterruptedException {
        MainPreferencesFragment fragment = SettingsDesignTest.find(settings.getSupportFragmentManager().getFragments(), MainPreferencesFragment.class);
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        idle();
        return next(app, ActionActivity.class);
    }

    @Test
    public void signUpThenInShowsTheAccountAndSignOutClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences2 prefs = ((GsApplication) app).getAppPreferences();
        Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        next(app, ActionActivity.class).findViewById(ru.garrimex.guitarsongs.R.id.btn_createInternal).performClick();
        idle();
        MainActivity main = next(app, MainActivity.class);
        ((DrawerLayout) main.findViewById(ru.garrimex.guitarsongs.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        clickRow(main, ru.garrimex.guitarsongs.R.id.left_drawer, "Settings");
        ActionActivity settings = next(app, ActionActivity.class);
        ActionActivity sync = clickPreference(app, settings, "SyncSettings");
        ActionActivity signIn = clickPreference(app, sync, PreferenceKey.EEmailForSync.getKey());
        View root = SettingsDesignTest.find(signIn.getSupportFragmentManager().getFragments(), SignInFragment.class).requireView();

        String email = "reader@example.org";
        type(root, R.id.emailInputView, email);
        accept(root);
        assertEquals("A verification code has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue("the form asks for the password", ((CheckBox) root.findViewById(R.id.rememberCheckBox)).isChecked());
        assertEquals(View.VISIBLE, root.findViewById(R.id.passwordInputView).getVisibility());

        type(root, R.id.passwordInputView, "wrong");
        accept(root);
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getEmailForSync());

        type(root, R.id.passwordInputView, FirebaseAuth.MAIL.get(email));
        accept(root);
        assertEquals(email, prefs.getEmailForSync());
        assertEquals(email, ((TextView) root.findViewById(R.id.currentEmailValueLabel)).getText().toString());
        assertTrue("signed in, the sign-in screen closes", signIn.isFinishing());

        accept(root);
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", prefs.getEmailForSync());
    }
}
