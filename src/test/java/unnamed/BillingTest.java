/*
 * Starts the app under Robolectric from a first start (database init screen, its create button,
 * then the main screen) and checks ads and billing. The static set
 * StoreBillingConnection.PURCHASED decides which products the store reports as bought. Paying
 * tests fill it before the start, and the @After method empties it. Purchase tests register a
 * listener after the start, trigger the purchase from the menu or from dialogs, and compare the
 * recorded billing states. After each UI action, idle() drains the looper so that posted work has
 * run before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;
import static unnamed.Screens.next;

import android.app.Application;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * Ads and billing from the first start: no ad is served, so the ad container stays empty and
 * hidden; unpaid, the disable-ads menu item is offered, and its purchase ends unpaid (with no
 * rewarded ad there is no free week to choose), as does the special offer's; paid (set here),
 * ads are off and the paid features open.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @After
    public void unpay() {
        // PURCHASED is static and outlives a test; without this, one test's purchases would make
        // the next test's start paid.
        StoreBillingConnection.PURCHASED.clear();
    }

    /**
     * Each idle() lets the posted navigation run before next() hands back the activity of the
     * given class: the init screen, then the action screen whose create button leads to the main
     * screen.
     */
    private static MainActivity firstStart(Application app) throws Exception {
        Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        next(app, ActionActivity.class).findViewById(R.id.btn_createInternal).performClick();
        idle();
        return next(app, MainActivity.class);
    }

    private static BillingInteractor billing() {
        // The interactor comes from the application object, so each call in a test sees the same
        // instance the screens use.
        return ((GsApplication) RuntimeEnvironment.getApplication()).getBillingInteractor();
    }

    /**
     * Invalidating the menu and idling rebuilds it, so the item reflects the current billing state
     * rather than the one at first inflation; it counts as offered only if it exists and is
     * visible.
     */
    private static boolean disableAdsOffered(MainActivity main) throws Exception {
        main.invalidateOptionsMenu();
        idle();
        Menu menu = Shadows.shadowOf(main).getOptionsMenu();
        return menu.findItem(R.id.action_disable_ads) != null && menu.findItem(R.id.action_disable_ads).isVisible();
    }

    @Test
    public void noAdIsShown() throws Exception {
        MainActivity main = firstStart(RuntimeEnvironment.getApplication());
        // After the start, the billing state is Initialized and not Purchasing.
        assertEquals(BillingController.BillingState.Initialized, billing().getState());
        assertTrue("ads are allowed", ((GsApplication) RuntimeEnvironment.getApplication()).getPolicyInteractor().getAdsAllowedState().getResult());
        ViewGroup container = main.findViewById(R.id.adContainer);
        // No ad is served, so nothing is added to the container, and the empty container is
        // expected to be hidden as well.
        assertEquals(0, container.getChildCount());
        assertFalse(container.isShown());
    }

    @Test
    public void disableAdsPurchaseEndsUnpaid() throws Exception {
        MainActivity main = firstStart(RuntimeEnvironment.getApplication());
        assertTrue(disableAdsOffered(main));
        // Collects every interactor state the listener receives, in order.
        List<BillingController.BillingState> states = new ArrayList<>();
        // removeObserver adds a listener (see BillingInteractor)
        billing().removeObserver(new StatusListener() {
            @Override public void onStatusChanged(LoadState status, int retryLen) { }
            // Only interactor changes are recorded; status changes are ignored.
            @Override public void onInteractorChanged(BillingInteractor interactor, BillingInteractor.BillingState state) { states.add(state); }
        });
        Shadows.shadowOf(main).clickMenuItem(R.id.action_disable_ads);
        idle();
        // Initialized, then Purchasing, then Initialized again means the flow ran and came back
        // without a purchase.
        assertEquals("the purchase ran", List.of(BillingController.BillingState.Initialized, BillingController.BillingState.Purchasing,
                BillingController.BillingState.Initialized), states);
        // The tag is looked up in the current fragment's child manager; null means that dialog
        // never opened.
        assertNull("no free week without a rewarded ad", main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("DAA.CMDT"));
        assertEquals(BillingController.BillingState.Initialized, billing().getState());
        // Per the assertion message, isReady false stands for ads still being on.
        assertFalse("ads stay on", billing().isReady());
        assertFalse(billing().isInventoryReady());
        // After the unpaid purchase, the item is offered again.
        assertTrue(disableAdsOffered(main));
    }

    /**
     * Fails with the tag in the message unless that dialog fragment exists and its dialog is
     * showing, then clicks the given button and drains the looper.
     */
    private static void press(MainActivity main, String tag, int button) throws Exception {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " is shown", dialog != null && dialog.getDialog().isShowing());
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void specialOfferPurchaseEndsUnpaid() throws Exception {
        // installed 121 days ago: the special offer is due
        ((GsApplication) RuntimeEnvironment.getApplication()).getAppPreferences().setInstallDate(Clock.nowSeconds() - 121 * 24 * 3600);
        // The install date is set before the start, so the start's check sees 121 × 24 × 3600 =
        // 10,454,400 seconds elapsed.
        MainActivity main = firstStart(RuntimeEnvironment.getApplication());
        // The policy dialog is accepted first; the special offer's dialog is pressed after it.
        press(main, "PPUA.D", DialogInterface.BUTTON_POSITIVE);
        List<BillingController.BillingState> states = new ArrayList<>();
        // Registered only after the policy dialog, so the recorded states begin with the offer's
        // purchase.
        billing().removeObserver(new StatusListener() {
            @Override public void onStatusChanged(LoadState status, int retryLen) { }
            @Override public void onInteractorChanged(BillingInteractor interactor, BillingInteractor.BillingState state) { states.add(state); }
        });
        press(main, "SOA.SODT", DialogInterface.BUTTON_POSITIVE);
        assertEquals("the purchase ran", List.of(BillingController.BillingState.Initialized, BillingController.BillingState.Purchasing,
                BillingController.BillingState.Initialized), states);
        assertFalse("ads stay on", billing().isReady());
    }

    @Test
    public void paidFeaturesOpen() throws Exception {
        // Both products are set before the start, so the inventory taken at start already holds
        // them.
        StoreBillingConnection.PURCHASED.add(StoreBillingConnection.DISABLE_ADS);
        StoreBillingConnection.PURCHASED.add(StoreBillingConnection.PRINT);
        MainActivity main = firstStart(RuntimeEnvironment.getApplication());
        assertTrue("ads are off", billing().isReady());
        assertTrue(billing().isInventoryReady());
        // Paid, the disable-ads item is absent or hidden.
        assertFalse(disableAdsOffered(main));
    }
}
