/*
 * Drives a first start through the real screens, answers the analytics policy dialog with either
 * button, then checks the stored answer and whether one tracked event reaches the
 * FirebaseAnalytics instance. The answer helper walks from the launcher to the database-choice
 * screen and then to the main screen. Each screen is built by Screens.next from the activity the
 * app started last, so these steps must keep their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;
import static unnamed.Screens.next;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * A first start shows the analytics policy dialog on the main screen once billing has answered;
 * accepting it turns analytics on, declining keeps it off.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    /** The policy dialog's button, from the launcher on. */
    private static void answer(Application app, int button) throws Exception {
        // Builds the launcher. The idle() that follows lets it finish starting and start the next
        // screen, which next then picks up.
        Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        // On the action screen, btn_createInternal leads the app to start MainActivity. The idle()
        // lets that start happen before next reads it.
        next(app, ActionActivity.class).findViewById(R.id.btn_createInternal).performClick();
        idle();
        MainActivity main = next(app, MainActivity.class);
        // The dialog is looked up by its fragment tag. If the main screen never showed it, dialog
        // is null and the assertion fails with its message rather than a NullPointerException.
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) main.getSupportFragmentManager().findFragmentByTag("PPUA.D");
        assertTrue("the policy dialog is shown", dialog != null && dialog.getDialog().isShowing());
        // Clearing here drops whatever events the start sent, so eventsAfterOne counts only events
        // tracked after the answer.
        FirebaseAnalytics.getInstance(app).events.clear();
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Tracks one Usage event and returns the size of the instance's event list. Given the clear in
     * answer, that is 1 when analytics took the event and 0 when it was dropped.
     */
    private static int eventsAfterOne(GsApplication app) {
        app.getAnalytics().trackEvent(Analytics.EventType.Usage, "p", "v");
        return FirebaseAnalytics.getInstance(app).events.size();
    }

    @Test
    public void acceptingTurnsAnalyticsOn() throws Exception {
        GsApplication app = (GsApplication) RuntimeEnvironment.getApplication();
        answer(app, DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.getPolicyInteractor().isPolicyAccepted());
        assertEquals(1, eventsAfterOne(app));
    }

    @Test
    public void decliningKeepsAnalyticsOff() throws Exception {
        GsApplication app = (GsApplication) RuntimeEnvironment.getApplication();
        answer(app, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(app.getPolicyInteractor().isPolicyAccepted());
        assertEquals(0, eventsAfterOne(app));
    }
}
