package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;

/**
 * E-mail sign-in on the sign-in screen: a wrong password is refused with the service's message,
 * the right one shows the account, and the accept button then signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static void accept(View root) {
        root.findViewById(R.id.acceptButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signInShowsTheAccountAndSignOutClearsIt() {
        String email = "reader@example.org";
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "secret");
        auth.signOut();
        ActionActivity activity = SettingsDesignTest.start(ActionActivity.Companion.createNoArgIntent(RuntimeEnvironment.getApplication()));
        View root = SettingsDesignTest.find(activity.getSupportFragmentManager().getFragments(), SignInFragment.class).requireView();
        ((CheckBox) root.findViewById(R.id.rememberCheckBox)).setChecked(true);
        type(root, R.id.emailInputView, email);
        type(root, R.id.passwordInputView, "wrong");
        accept(root);
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());

        type(root, R.id.passwordInputView, "secret");
        accept(root);
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertEquals(email, ((TextView) root.findViewById(R.id.currentEmailValueLabel)).getText().toString());

        accept(root);
        assertNull(auth.getCurrentUser());
        assertEquals("", ((GsApplication) RuntimeEnvironment.getApplication()).getAppPreferences().getEmailForSync());
    }
}
