package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs the ads state of a screen whenever the billing state changes (a purchase turns ads off).
 */
public final class AdsStatusPresenter extends BasePresenter2 implements StatusListener {
    private final BillingController billingInteractor;
    private final BannerAdController adsInteractor;

    public AdsStatusPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
            BillingController billingInteractor, BannerAdController adsInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(adsInteractor, "adsInteractor");
        this.billingInteractor = billingInteractor;
        this.adsInteractor = adsInteractor;
        billingInteractor.setObserver(this);
    }

    @Override
    public void onStatusChanged(LoadState status, int retryLen) {
        StatusListener.Defaults.onStatusChangedNoOp(this, status, retryLen);
    }

    @Override
    public void onInteractorChanged(BillingInteractor billingStatus, BillingInteractor.BillingState billingState) {
        Intrinsics.checkNotNullParameter(billingState, "state");
        getAnalytics().setUserProperty("ads_off", billingInteractor.isPurchased());
    }

    @Override
    public void destroy() {
        billingInteractor.removeObserver(this);
        super.destroy();
    }
}
