package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;

/**
 * A first start asks for the analytics policy once billing has answered; accepting it turns
 * analytics on, declining keeps it off.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    private PolicyManager firstStart(GsApplication app) {
        ActionActivity activity = SettingsDesignTest.start(ActionActivity.Companion.createDefaultIntent(app));
        app.getBillingInteractor().onSongRemoved(activity);
        ShadowLooper.idleMainLooper();
        PolicyManager policy = app.getPolicyInteractor();
        assertTrue(policy.getPendingPolicies().getResult().contains(policy.getDefaultPolicy()));
        FirebaseAnalytics.getInstance(app).events.clear();
        return policy;
    }

    private int eventsAfterOne(GsApplication app) {
        app.getAnalytics().trackEvent(Analytics.EventType.Usage, "p", "v");
        return FirebaseAnalytics.getInstance(app).events.size();
    }

    @Test
    public void acceptingTurnsAnalyticsOn() {
        GsApplication app = (GsApplication) RuntimeEnvironment.getApplication();
        PolicyManager policy = firstStart(app);
        policy.acceptPolicy(policy.getDefaultPolicy(), "agree");
        assertTrue(policy.isPolicyAccepted());
        assertEquals(1, eventsAfterOne(app));
    }

    @Test
    public void decliningKeepsAnalyticsOff() {
        GsApplication app = (GsApplication) RuntimeEnvironment.getApplication();
        PolicyManager policy = firstStart(app);
        policy.rejectPolicy(policy.getDefaultPolicy());
        assertEquals(0, eventsAfterOne(app));
    }
}
