package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;

/**
 * Billing through the application's interactor: unpaid, ads stay on and the paid features stay
 * locked, also after a purchase flow; paid (set here), they open.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @After
    public void unpay() {
        StoreBillingConnection.PURCHASED.clear();
    }

    private BillingInteractor inventory() {
        ActionActivity activity = SettingsDesignTest.start(ActionActivity.Companion.createDefaultIntent(RuntimeEnvironment.getApplication()));
        BillingInteractor billing = ((GsApplication) RuntimeEnvironment.getApplication()).getBillingInteractor();
        billing.onSongRemoved(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(BillingController.BillingState.Initialized, billing.getState());
        return billing;
    }

    @Test
    public void purchaseEndsUnpaid() throws Exception {
        BillingInteractor billing = inventory();
        billing.purchaseScreen(SettingsDesignTest.start(ActionActivity.Companion.createDefaultIntent(RuntimeEnvironment.getApplication())));
        ShadowLooper.idleMainLooper();
        assertTrue(billing.isReady());
        assertFalse(billing.isInventoryReady());
        assertFalse(billing.canPurchase());
    }

    @Test
    public void paidFeaturesOpen() {
        StoreBillingConnection.PURCHASED.add(StoreBillingConnection.DISABLE_ADS);
        StoreBillingConnection.PURCHASED.add(StoreBillingConnection.PRINT);
        BillingInteractor billing = inventory();
        assertFalse(billing.isReady());
        assertTrue(billing.isInventoryReady());
    }
}
