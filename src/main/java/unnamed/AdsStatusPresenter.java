/*
 * Keeps the attached screen's banner in step with the ads interactor: attaching asks for a banner
 * of the screen's size, the interactor's shown and dismissed callbacks place or remove the banner
 * view, and detaching hides it. Billing reaching Initialized repeats the request, and the billing
 * registration made in the constructor lasts until destroy.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Puts the banner of the ads interactor into the ad container of the attached screen and takes
 * it away when ads are dismissed; asks for the banner again once billing has answered.
 */
public final class AdsStatusPresenter extends BasePresenter2 implements StatusListener, BannerAdController.AdListener {
    private final BillingController billingInteractor;
    private final BannerAdController adsInteractor;
    private AdController screen;

    public AdsStatusPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
            BillingController billingInteractor, BannerAdController adsInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(adsInteractor, "adsInteractor");
        this.billingInteractor = billingInteractor;
        this.adsInteractor = adsInteractor;
        // removeObserver adds the listener, setObserver takes it away (see BillingInteractor)
        billingInteractor.removeObserver(this);
    }

    private void showAd() {
        AdController current = screen;
        // A screen that is an AdController but not a NamedItem gets no banner request; with no
        // screen attached this does nothing, so a billing change before attach is ignored.
        if (current instanceof NamedItem) {
            adsInteractor.showAd((NamedItem) current, current.getAdSize());
        }
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        // Views that are not AdControllers attach without a listener or banner, leaving screen
        // null.
        if (view instanceof AdController) {
            screen = (AdController) view;
            adsInteractor.addListener(this);
            showAd();
        }
    }

    @Override
    public void detachView() {
        AdController current = screen;
        if (current instanceof NamedItem) {
            adsInteractor.hideAd((NamedItem) current, current.getAdSize());
        }
        // The listener is removed even when no banner was hidden.
        adsInteractor.removeListener(this);
        screen = null;
        super.detachView();
    }

    @Override
    public void onAdShown(BannerType bannerType) {
        AdViewHolder adView = adsInteractor.getAdView(bannerType);
        // A null view for this banner type, or a callback arriving after detach cleared screen, is
        // skipped.
        if (screen != null && adView != null) {
            screen.showAdView(adView);
        }
    }

    @Override
    public void onAdDismissed() {
        if (screen != null) {
            // null is passed, so removeAdView is not given a particular banner.
            screen.removeAdView(null);
        }
    }

    @Override
    public void onStatusChanged(LoadState status, int retryLen) {
        StatusListener.Defaults.onStatusChangedNoOp(this, status, retryLen);
    }

    @Override
    public void onInteractorChanged(BillingInteractor billingStatus, BillingInteractor.BillingState billingState) {
        Intrinsics.checkNotNullParameter(billingState, "state");
        if (billingState == BillingController.BillingState.Initialized) {
            showAd();
        }
    }

    @Override
    public void destroy() {
        billingInteractor.setObserver(this);
        super.destroy();
    }
}
