// Stand-in for the app store's in-app billing, which can't be had here: it answers unpaid.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store's in-app billing (no store can be reached here): nothing is bought. The
 * inventory reports ads on and every paid feature locked, and each purchase flow ends as if the
 * user cancelled it: the same inventory is reported again. Only test code may add items to
 * PURCHASED to have them reported as bought.
 */
public final class StoreBillingConnection implements Connection {
    public static final String DISABLE_ADS = "disable_ads";
    public static final String LOCAL_SAVE = "local_save";
    public static final String PRINT = "print";
    public static final String GOOGLE_DRIVE = "google_drive";
    public static final String DROPBOX = "dropbox";
    /**
     * The items the store reports as bought. Empty unless a test fills it.
     */
    public static final Set<String> PURCHASED = new HashSet<>();

    private final ConnectionObserver observer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StoreBillingConnection(ConnectionObserver observer) {
        this.observer = observer;
    }

    /**
     * Like the store, the inventory reaches the observer later, on the main thread. Its first flag
     * is "ads turned off", that is disable_ads being bought.
     */
    private void reportInventory() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                observer.setAvailability(PURCHASED.contains(DISABLE_ADS), PURCHASED.contains(LOCAL_SAVE), PURCHASED.contains(PRINT),
                        PURCHASED.contains(GOOGLE_DRIVE), PURCHASED.contains(DROPBOX));
            }
        });
    }

    /**
     * Billing is supported, so purchase flows can be started.
     */
    @Override
    public boolean isPurchased() {
        return true;
    }

    @Override
    public void queryInventory(NamedItem screen) {
        reportInventory();
    }

    @Override
    public void purchase(NamedItem screen) {
        reportInventory();
    }

    @Override
    public void restore(NamedItem screen) {
        reportInventory();
    }

    @Override
    public void handleData(NamedItem screen, ScreenData data) {
        reportInventory();
    }

    @Override
    public void pay(NamedItem screen) {
        reportInventory();
    }

    @Override
    public void purchaseTrial(NamedItem screen) {
        reportInventory();
    }

    @Override
    public void purchaseWithFlag(NamedItem screen, boolean isRealPurchase) {
        reportInventory();
    }

    @Override
    public void showDialog(NamedItem screen) {
        reportInventory();
    }
}
