/*
 * Manages banner and interstitial ads across screen lifecycle events, gated on the adsEnabled flag
 * that a policy subscription sets. The observer created in the constructor flips that flag:
 * enabling replays the current screen, and disabling tears down every cached banner. Banner views
 * are created on demand per banner type, cached in adViews, and reported to registered AdListeners
 * through onAdShown and onAdDismissed. The interstitial object is built lazily on first use and
 * receives screen start, resume and stop events. showInterstitial and onScreenStarted can trigger
 * it once the cooldown in canShowInterstitial allows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class BannerAdController extends BasePresenter3 implements AdsContract, PlaybackState {
    static final md<Object>[] delegatedProperties;
    /**
     * Taken once from the policy manager's ads manager; receives screen added, shown and resumed
     * events.
     */
    private final ScreenListener adPolicy;
    /**
     * Null until the policy observer delivers its first value, then true or false; it is written
     * only by that observer.
     */
    private Boolean adsEnabled;
    /**
     * One flag shared by all banner types: after showAd sets it, further showAd calls for any type
     * return early until hideAd clears it.
     */
    private boolean bannerShown;
    /**
     * Holds the block from showInterstitial, stored only when the interstitial reports that it was
     * triggered.
     */
    private ValueSource<Unit> completionCallback;
    /**
     * Set in onScreenStarted even while ads are off and cleared in onScreenStopped, so the policy
     * observer can replay this screen when ads become allowed.
     */
    private NamedItem currentScreen;
    private final Lazy interstitialAdView;
    private boolean interstitialShown;
    /**
     * Notified in insertion order; addListener does not check for duplicates, so a listener added
     * twice is notified twice.
     */
    private final List<AdListener> listeners;
    /**
     * At most one banner per type; releaseAdViews empties it, so getAdView builds fresh banners
     * afterwards.
     */
    private final Map<BannerType, BannerAd> adViews;
    private Flaggable policySubscription;

    static {
        md[] properties = new md[1];
        fc interstitialAdViewProperty = new fc(kc.b(BannerAdController.class), "interstitialAdView",
                "getInterstitialAdView()Lru/acmesoft/guitarsongs/core/ads/IInterstitialAdRotator;");
        kc.g(interstitialAdViewProperty);
        properties[0] = interstitialAdViewProperty;
        delegatedProperties = properties;
    }

    public interface AdListener {
        void onAdDismissed();

        void onAdShown(BannerType bannerType);
    }

    /**
     * Runs when the policy turns ads off: each cached banner is hidden, detached from this
     * controller and destroyed before the map is cleared, and then every listener hears
     * onAdDismissed.
     */
    private final void releaseAdViews() {
        for (BannerAd ad : this.adViews.values()) {
            ad.hide();
            ad.setListener(null);
            ad.destroy();
        }
        this.adViews.clear();
        for (AdListener it : this.listeners) {
            it.onAdDismissed();
        }
    }

    private final boolean canShowInterstitial() {
        // at least 12 seconds must have passed since the last ad was shown
        return !this.interstitialShown && wb.a(this.adsEnabled, true) && Clock.nowMillis() - getAppPreferences().getLastAdShowTime() > 12000L;
    }

    /**
     * The first call runs InterstitialAdViewFactory through kotlin's lazy; later calls return that
     * same object.
     */
    private final TrackListener getInterstitialAdView() {
        Lazy valueHolder = this.interstitialAdView;
        md<Object> propertyRef = delegatedProperties[0];
        return (TrackListener) valueHolder.getValue();
    }

    /**
     * adsEnabled stays null until the subscription made at the end of this constructor delivers a
     * value.
     */
    public BannerAdController(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, PolicyManager policyInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(policyInteractor, "policyInteractor");
        this.adPolicy = policyInteractor.getAdsManager();
        final class InterstitialAdViewFactory extends xb implements ValueSource<TrackListener> {
            InterstitialAdViewFactory() {
                super(0);
            }

            @Override
            public final TrackListener getValue() {
                // Hands this controller, which implements PlaybackState, to the new interstitial
                // before returning it.
                TrackListener interstitialAd = CoreModule.getFactory().getCreator().createTrackListener(gsContext);
                interstitialAd.onPlaybackChanged(BannerAdController.this);
                return interstitialAd;
            }
        }
        this.interstitialAdView = LazyKt.lazy(new InterstitialAdViewFactory());
        this.listeners = new ArrayList<>();
        this.adViews = new LinkedHashMap<>();
        final class AdsAllowedObserver extends xb implements ab<Boolean, Unit> {
            AdsAllowedObserver() {
                super(1);
            }

            @Override
            public Unit d(Boolean value) {
                applyAdsAllowed(value);
                return Unit.INSTANCE;
            }

            /**
             * True replays onScreenStarted and shows the small banner for the current screen, or
             * only sets the flag when no screen is current; false tears down all banners.
             */
            public final void applyAdsAllowed(boolean adsAllowed) {
                if (adsAllowed) {
                    BannerAdController.this.adsEnabled = true;
                    NamedItem screen = BannerAdController.this.currentScreen;
                    if (screen != null) {
                        BannerAdController bannerAdController = BannerAdController.this;
                        bannerAdController.onScreenStarted(screen);
                        bannerAdController.showAd(screen, BannerType.SmallBanner);
                    }
                } else {
                    BannerAdController.this.adsEnabled = false;
                    BannerAdController.this.releaseAdViews();
                }
            }
        }
        this.policySubscription = policyInteractor.getAdsAllowedState().subscribeSuccess(new AdsAllowedObserver());
    }

    private final String getAdUnitId() {
        return getAppPreferences().getAdKeywords();
    }

    private final boolean isDebugAds() {
        return getAppPreferences().isSmartBannerAllowed();
    }

    public void addListener(AdListener listener) {
        wb.e(listener, "listener");
        this.listeners.add(listener);
    }

    /**
     * Returns null when the adsEnabled check fails; otherwise returns the cached banner's view for
     * the type, creating and caching the banner on the first request.
     */
    public AdViewHolder getAdView(BannerType adType) {
        wb.e(adType, "adType");
        LogExtensionsKt.debug(getLogger(), "ai:: gbav, " + adType + ", iaa = " + this.adsEnabled);
        if (!wb.a(this.adsEnabled, true)) {
            return null;
        }
        BannerAd bannerAd = this.adViews.get(adType);
        if (bannerAd == null) {
            // The unit id comes from the ad-keywords preference and the last argument from the
            // smart-banner preference; this controller becomes the listener of each banner it
            // creates.
            bannerAd = CoreModule.getFactory().getCreator().createAdService(getGsContext(), adType, getAdUnitId(), isDebugAds());
            this.adViews.put(adType, bannerAd);
            bannerAd.setListener(this);
        }
        return bannerAd.getAdView();
    }

    public boolean isInterstitialReady() {
        return this.interstitialShown && getInterstitialAdView().isPaused();
    }

    /**
     * bannerShown is cleared even when ads are off or no banner of that type exists, so a later
     * showAd is not blocked.
     */
    public void hideAd(NamedItem screen, BannerType adType) {
        BannerAd bannerAd;
        wb.e(screen, "screen");
        wb.e(adType, "adType");
        if (!this.bannerShown) {
            return;
        }
        this.bannerShown = false;
        if (wb.a(this.adsEnabled, true) && (bannerAd = this.adViews.get(adType)) != null) {
            bannerAd.hide();
        }
    }

    public void showAd(NamedItem screen, BannerType adType) {
        wb.e(screen, "screen");
        wb.e(adType, "adType");
        LogExtensionsKt.debug(getLogger(), wb.k("ai:: obar, ", this.adsEnabled));
        // When ads are gated off, listeners are told that the ad was dismissed instead.
        if (!wb.a(this.adsEnabled, true)) {
            for (AdListener it : this.listeners) {
                it.onAdDismissed();
            }
            return;
        }
        if (this.bannerShown) {
            return;
        }
        this.bannerShown = true;
        // A banner that is already cached is shown on the screen; getAdView below supplies the
        // view, creating it on a first call, and a non-null view triggers onAdShown.
        BannerAd bannerAd2 = this.adViews.get(adType);
        if (bannerAd2 != null) {
            bannerAd2.show(screen);
        }
        AdViewHolder adView = getAdView(adType);
        if (adView != null) {
            for (AdListener it2 : this.listeners) {
                it2.onAdShown(adType);
            }
        }
    }

    public void onScreenResumed(NamedItem screen) {
        wb.e(screen, "screen");
        if (!wb.a(this.adsEnabled, true)) {
            return;
        }
        getInterstitialAdView().onTrackSelected(screen);
    }

    /**
     * Forwarded to the ad policy whatever the value of adsEnabled.
     */
    public void onScreenPaused(NamedItem screen) {
        wb.e(screen, "screen");
        this.adPolicy.onScreenResumed(screen);
    }

    public void onScreenStopped(NamedItem screen) {
        wb.e(screen, "screen");
        // Cleared before the gate, so a later enable from the policy does not replay a stopped
        // screen.
        this.currentScreen = null;
        if (!wb.a(this.adsEnabled, true)) {
            return;
        }
        getInterstitialAdView().onTrackStopped(screen);
        this.adPolicy.onScreenShown(screen);
    }

    public void onScreenStarted(NamedItem screen) {
        wb.e(screen, "screen");
        // Recorded before the gate; see currentScreen.
        this.currentScreen = screen;
        if (!wb.a(this.adsEnabled, true)) {
            return;
        }
        this.adPolicy.onScreenAdded(screen);
        getInterstitialAdView().onTrackSelected(screen);
        getInterstitialAdView().onTrackUpdated(screen);
        // When the cooldown allows and the interstitial reports isPlaying, onTrackRemoved is
        // called for the screen. This is the same call that showInterstitial makes.
        if (canShowInterstitial() && getInterstitialAdView().isPlaying()) {
            getInterstitialAdView().onTrackRemoved(screen);
        }
    }

    /**
     * ArrayList.remove drops only the first occurrence of a listener that was added more than
     * once.
     */
    public void removeListener(AdListener listener) {
        wb.e(listener, "listener");
        this.listeners.remove(listener);
    }

    /**
     * Returns false without triggering when canShowInterstitial fails or isPlaying is true;
     * otherwise returns what onTrackRemoved reports.
     */
    public boolean showInterstitial(NamedItem screen, ValueSource<Unit> completionBlock) {
        wb.e(screen, "screen");
        wb.e(completionBlock, "completionBlock");
        if (!canShowInterstitial() || getInterstitialAdView().isPlaying()) {
            return false;
        }
        boolean removed = getInterstitialAdView().onTrackRemoved(screen);
        if (removed) {
            this.completionCallback = completionBlock;
        }
        return removed;
    }
}
