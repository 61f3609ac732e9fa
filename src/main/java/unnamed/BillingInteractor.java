/*
 * Coordinates billing and rewarded ads for screens. It tracks a BillingState, forwards purchase,
 * restore, pay and trial requests to a Connection built in the constructor, and reports which paid
 * features are available. The state is read and written through stateDelegate, a StateObserver
 * whose change hook sends every registered StatusListener the current state. The onSong callbacks
 * record a PaidFeature and then show or load a rewarded ad, reporting LoadState changes to the
 * same listeners. Purchase-style calls require the Initialized state, which setAvailability sets
 * when the flags for ads and the four feature flags arrive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingInteractor
        extends BasePresenter3
        implements BillingController, ConnectionObserver, IAdsAvailability {
    /**
     * Holds the BillingState, and getState and setState reach it with properties[0].
     */
    private final vc stateDelegate;
    /**
     * Receives both state changes and LoadState changes. setObserver removes entries from this
     * list and removeObserver adds them.
     */
    private final List<StatusListener> listeners;
    /**
     * Starts true in the constructor and is overwritten by setAvailability. isReady reads it.
     */
    private boolean adsEnabled;
    private boolean localSaveAllowed;
    private boolean printAllowed;
    private boolean googleDriveAllowed;
    private boolean dropboxAllowed;
    private final h8 rewardedAdLazy;
    private final Connection purchaser;
    /**
     * Last LoadState sent to listeners: Idle at construction, then Loading or Showing.
     */
    private LoadState currentStatus;
    /**
     * Feature an ad is shown for. showRewardedAd does nothing while it is null, and onSongUpdated
     * clears it.
     */
    private PaidFeature selectedSource;

    /**
     * From RecoverableError it first restarts the inventory query, which sets Inventorizing. The
     * recheck then passes only if the state became Initialized while queryInventory ran, for
     * example through setAvailability. Otherwise, and from any other state that is not
     * Initialized, it throws code 33.
     */
    private final void ensureInitialized(NamedItem screen) throws ErrorCodeException {
        if (getState() != BillingState.Initialized) {
            if (getState() == BillingState.RecoverableError) {
                this.startInventory(screen);
            }

            if (getState() != BillingState.Initialized) {
                throw new ErrorCodeException(33, null, null, 6, null);
            }
        }

    }

    /**
     * Returns the dialog held by rewardedAdLazy. RewardedAdInitializer.b builds that dialog with
     * the core factory and registers this interactor as its listener.
     */
    private final PlaybackDialog getRewardedAdRotator() {
        h8 lazy = this.rewardedAdLazy;
        md<Object> property = properties[1];
        return (PlaybackDialog) lazy.getValue();
    }

    /**
     * If the rotator reports isShown, the ad is shown at once. Otherwise listeners hear Loading
     * and the screen is handed to setCallback.
     */
    private final void showOrLoadAd(NamedItem screen) {
        if (this.getRewardedAdRotator().isShown()) {
            showRewardedAd();
            return;
        }
        currentStatus = LoadState.Loading;
        Iterator<StatusListener> itr = listeners.iterator();
        while (itr.hasNext()) {
            StatusListener listener = itr.next();
            StatusListener.Defaults.onStatusChangedDefault(listener, currentStatus, 0, 2, (Object) null);
        }
        this.getRewardedAdRotator().setCallback(screen);
    }

    private void setState(BillingState state) {
        stateDelegate.b(this, properties[0], state);
    }

    /**
     * Needs a selectedSource set by an onSong callback, and returns without changing the status
     * when there is none.
     */
    private final void showRewardedAd() {
        PaidFeature source = selectedSource;
        if (source == null) return;

        currentStatus = LoadState.Showing;
        Iterator<StatusListener> itr = listeners.iterator();
        while (itr.hasNext()) {
            StatusListener listener = itr.next();
            StatusListener.Defaults.onStatusChangedDefault(listener, currentStatus, 0, 2, (Object) null);
        }
        this.getRewardedAdRotator().show();
    }

    /**
     * Sets Inventorizing before asking the purchaser for inventory, so isReady reports true while
     * the query runs.
     */
    private final void startInventory(NamedItem screen) {
        this.setState(BillingState.Inventorizing);
        purchaser.queryInventory(screen);
    }

    /**
     * Follows the same flow as purchaseScreen, with the flag passed through and also written into
     * the analytics message. Failures become code 103, and the outer catch lets the checked
     * ErrorCodeException leave without a throws clause.
     */
    public final void purchaseWithFlag(NamedItem screen, boolean isRealPurchase) {
        try {
            wb.e(screen, "screen");
            this.ensureInitialized(screen);
            this.setState(BillingState.Purchasing);

            Exception error;
            try {
                purchaser.purchaseWithFlag(screen, isRealPurchase);
                return;
            } catch (Exception e) {
                error = e;
            }

            AnalyticsLoggingKt.logError(this.getAnalytics(), "ia", "wd=" + isRealPurchase + ", BADF: " + error);
            this.setState(BillingState.Initialized);
            throw (ErrorCodeException)(new ErrorCodeException(103, error, null, 4, null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Requires Initialized (ensureInitialized may throw 33), switches to Purchasing and delegates
     * to the purchaser. On success the state stays Purchasing. On any exception it logs, falls
     * back to Initialized so a later call can pass ensureInitialized, and throws code 165.
     */
    public final void purchaseScreen(NamedItem screen) throws ErrorCodeException {
        wb.e(screen, "screen");
        ensureInitialized(screen);
        setState(BillingState.Purchasing);

        Exception error;
        try {
            purchaser.purchase(screen);
            return;
        } catch (Exception e) {
            error = e;
        }

        AnalyticsLoggingKt.logError(getAnalytics(), "ia", "BDbSF: " + error);
        setState(BillingState.Initialized);
        throw (ErrorCodeException)(new ErrorCodeException(165, error, null, 4, null));
    }

    @Override
    public void setAvailability(boolean ads, boolean localSave, boolean print, boolean googleDrive, boolean dropbox) {
        this.adsEnabled = ads;
        this.localSaveAllowed = localSave;
        this.printAllowed = print;
        this.googleDriveAllowed = googleDrive;
        this.dropboxAllowed = dropbox;
        LogExtensionsKt.debug(getLogger(), "acb: bis. ads d " + adsEnabled);
        this.setState(BillingState.Initialized);
    }

    /**
     * Restore flow, using the same steps as purchaseScreen. A failure reuses code 165.
     */
    public final void restoreScreen(NamedItem screen) throws ErrorCodeException {
        wb.e(screen, "screen");
        this.ensureInitialized(screen);
        this.setState(BillingState.Purchasing);

        Exception error;
        try {
            purchaser.restore(screen);
            return;
        } catch (Exception e) {
            error = e;
        }

        AnalyticsLoggingKt.logError(getAnalytics(), "ia", "BGdSF: " + error);

        setState(BillingState.Initialized);
        throw (ErrorCodeException)(new ErrorCodeException(165, error, null, 4, null));
    }

    /**
     * Pay flow, whose failures map to code 108.
     */
    public final void payForScreen(NamedItem screen) throws ErrorCodeException {
        wb.e(screen, "screen");
        ensureInitialized(screen);
        setState(BillingState.Purchasing);

        Exception error;
        try {
            purchaser.pay(screen);
            return;
        } catch (Exception e) {
            error = e;
        }

        AnalyticsLoggingKt.logError(getAnalytics(), "ia", "BPrSF: " + error);
        setState(BillingState.Initialized);
        throw (ErrorCodeException)(new ErrorCodeException(108, error, null, 4, null));
    }

    @Override
    public int getPendingCount() {
        // Returns 3 minus the Dropbox free-usage count: a count of 1 gives 2, and the result goes
        // negative once the count exceeds 3.
        return 3 - getAppPreferences().getDropboxFeatureFreeUsagesCount();
    }

    /**
     * Trial flow with failure code 107, using the same sneakyThrow wrapping as purchaseWithFlag.
     */
    public final void purchaseTrial(NamedItem screen) {
        try {
            wb.e(screen, "screen");
            this.ensureInitialized(screen);
            setState(BillingState.Purchasing);

            Exception error;
            try {
                purchaser.purchaseTrial(screen);
                return;
            } catch (Exception e) {
                error = e;
            }

            AnalyticsLoggingKt.logError(getAnalytics(), "ia", "BSPF: " + error);
            this.setState(BillingState.Initialized);
            throw (ErrorCodeException)(new ErrorCodeException(107, error, null, 4, null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hands the data straight to the purchaser without changing the state.
     */
    public void showDataDialog(NamedItem screen, ScreenData data) {
        wb.e(screen, "screen");
        wb.e(data, "data");
        purchaser.handleData(screen, data);
    }

    @Override
    public int getUpdatedCount() {
        // Same 3-minus-count rule, applied to the disable-ads feature.
        return 3 - getAppPreferences().getDisableAdsFeatureForFreeUsagesCount();
    }

    @Override
    public int getVersion() {
        // Same 3-minus-count rule, applied to the Google Drive feature.
        return 3 - getAppPreferences().getGoogleDriveFeatureFreeUsagesCount();
    }

    @Override
    public void onSongSynced(NamedItem screen) {
        wb.e(screen, "screen");
        // The four ad-triggering callbacks differ only in the feature they record: Dropbox here,
        // and ads-free week, print and Google Drive in the others.
        selectedSource = PaidFeature.EDropbox;
        this.showOrLoadAd(screen);
    }

    @Override
    public void onSongRemoved(NamedItem screen) {
        wb.e(screen, "screen");
        // Inventory starts only from Uninitialized or RecoverableError. Any other state returns
        // without action.
        if (getState() != BillingState.Uninitialized) {
            if (getState() != BillingState.RecoverableError) {
                return;
            }
        }

        startInventory(screen);
    }

    @Override
    public void onSongLoaded(NamedItem screen) {
        wb.e(screen, "screen");
        // The state changes to ShowingDialog before the purchaser is asked to show the dialog.
        this.setState(BillingState.ShowingDialog);
        purchaser.showDialog(screen);
    }

    @Override
    public boolean isReady() {
        // True while inventory is being queried, or whenever ads are enabled. Because adsEnabled
        // starts true, this holds until setAvailability turns ads off.
        return getState() == BillingState.Inventorizing || adsEnabled;
    }

    @Override
    public void onSongUpdated(NamedItem screen) {
        wb.e(screen, "screen");
        // With the feature cleared, showRewardedAd stops early until another onSong callback sets
        // one. The rotator gets setCallback only if it does not already report isShown.
        this.selectedSource = (PaidFeature) null;
        if (!this.getRewardedAdRotator().isShown()) {
            this.getRewardedAdRotator().setCallback(screen);
        }
    }

    @Override
    public boolean isInventoryReady() {
        // && binds before ||, so an active free print feature grants access in any state. Without
        // it, both Initialized and printAllowed are needed.
        return getState() == BillingState.Initialized && printAllowed || getAppPreferences().isFeatureFreeActive(PaidFeature.EPrint);
    }

    @Override
    public int getErrorCode() {
        // Same 3-minus-count rule, applied to the print feature.
        return 3 - getAppPreferences().getPrintFeatureFreeUsagesCount();
    }

    @Override
    public boolean isBusy() {
        // Busy only when isReady is false and the rotator is still loading.
        return !isReady() && getRewardedAdRotator().isLoading();
    }

    @Override
    public boolean isPurchased() {
        return purchaser.isPurchased();
    }

    @Override
    public void onSongPurchased(NamedItem screen) {
        wb.e(screen, "screen");
        selectedSource = PaidFeature.EAdsFreeWeek;
        showOrLoadAd(screen);
    }

    @Override
    public void onSongDownloaded(NamedItem screen) {
        wb.e(screen, "screen");
        selectedSource = PaidFeature.EPrint;
        showOrLoadAd(screen);
    }

    @Override
    public void setObserver(StatusListener listener) {
        wb.e(listener, "listener");
        // Unregisters the listener. Removing a listener that is not in the list has no effect.
        listeners.remove(listener);
    }

    @Override
    public boolean canPurchase() {
        // Google Drive counterpart of isInventoryReady, with the same precedence.
        return getState() == BillingState.Initialized && googleDriveAllowed || getAppPreferences().isFeatureFreeActive(PaidFeature.EGoogleDrive);
    }

    @Override
    public boolean isRestoring() {
        // Dropbox counterpart of isInventoryReady, with the same precedence.
        return getState() == BillingState.Initialized && dropboxAllowed || getAppPreferences().isFeatureFreeActive(PaidFeature.EDropbox);
    }

    @Override
    public boolean isConnected() {
        // Local save has no free-feature fallback, so it needs both Initialized and
        // localSaveAllowed.
        return getState() == BillingState.Initialized && localSaveAllowed;
    }

    @Override
    public void onSongFailed(NamedItem screen) {
        wb.e(screen, "screen");

        this.selectedSource = PaidFeature.EGoogleDrive;
        this.showOrLoadAd(screen);
    }

    @Override
    public void removeObserver(StatusListener listener) {
        wb.e(listener, "listener");
        // Adds the listener and sends it the current state at once, instead of waiting for the
        // next change. Adding the same listener twice makes it hear each change twice.
        listeners.add(listener);
        listener.onInteractorChanged(this, getState());
    }

    @Override
    public BillingState getState() {
        return (BillingState) stateDelegate.a(this, properties[0]);
    }

    public BillingInteractor(GsContext ctx, AppPreferences2 prefs, Analytics analytics) {
        super(ctx, prefs, analytics);
        wb.e(ctx, "gsContext");
        wb.e(prefs, "appPreferences");
        wb.e(analytics, "analytics");
        // Both the stored initial state and the starting value are Uninitialized.
        this.stateDelegate = new BillingInteractor.StateObserver(BillingState.Uninitialized, BillingState.Uninitialized, this);
        this.listeners = (List)(new ArrayList());
        this.adsEnabled = true;
        this.currentStatus = LoadState.Idle;

        class RewardedAdInitializer extends xb implements pa<PlaybackDialog> {

            @Override
            public final PlaybackDialog b() {
                PlaybackDialog dialog = CoreModule.getFactory().getCreator().createPlaybackDialog(ctx);
                dialog.setListener(BillingInteractor.this);
                return dialog;
            }

            RewardedAdInitializer() {
                super(0);
            }
        }

        this.rewardedAdLazy = i8.a(new RewardedAdInitializer());



        LogExtensionsKt.debug(this.getLogger(), "acb: st.");
        Base64Codec decoder = new Base64Codec();
        ServResponseCryptor cryptor = new ServResponseCryptor(decoder);
        // The purchaser receives this interactor and analytics, along with a Base64Codec and a
        // ServResponseCryptor built on that same codec.
        this.purchaser = CoreModule.getFactory().getFactory().invoke(ctx, prefs, decoder, cryptor, this, analytics);
    }

    static final md<Object>[] properties;

    // Property references for the delegated "state" and the lazy "rewardedAd".
    static {
        // Order matters: index 0 backs the state delegate, and index 1 is read by
        // getRewardedAdRotator.
        md[] refs = new md[2];
        zb stateRef = new zb(kc.b(BillingInteractor.class), "state",
                "getState()Lru/garrimex/guitarsongs/core/screens/base/interactors/IBillingInteractor$State;");
        kc.e(stateRef);
        refs[0] = stateRef;
        fc rewardedAdRef = new fc(kc.b(BillingInteractor.class), "rewardedAd",
                "getRewardedAd()Lru/garrimex/guitarsongs/core/ads/IRewardedAdRotator;");
        kc.g(rewardedAdRef);
        refs[1] = rewardedAdRef;
        properties = refs;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final class StateObserver extends tc {
        final Object initialState;
        final BillingInteractor owner;

        @Override
        protected void c(md property, Object oldValue, Object newValue) {
            wb.e(property, "property");
            BillingState newState = (BillingState) newValue;
            BillingState oldState = (BillingState) oldValue;
            Iterator<StatusListener> iterator = ((List) owner.listeners).iterator();

            while(iterator.hasNext()) {
                StatusListener listener = iterator.next();
                listener.onInteractorChanged(owner, owner.getState());
            }

        }

        StateObserver(Object initialState, Object initialValue, BillingInteractor owner) {
            super(initialValue);
            this.initialState = initialState;
            this.owner = owner;
        }
    }
}
