/*
 * Tracks whether the analytics privacy policy has been accepted and whether ads may be shown, and
 * publishes both through AsyncResult holders. Accepting or rejecting a policy updates the stored
 * set of accepted policies and the analytics switch. Billing changes arrive through
 * onInteractorChanged. Each of these paths ends in refreshPolicyState, which recomputes the
 * pending policy list and the ads flag. The ads manager comes from the creator, and the
 * constructor registers this object as its listener. Screen calls are forwarded to the ads
 * manager, and showAdIfAllowed is gated on the ads flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyManager implements StatusListener, ScreenListener.Listener {
    private final Analytics analytics;
    private final ScreenListener adsManager;
    private final PolicyPage.HtmlPolicyPage defaultPolicy;
    /**
     * Starts as true. refreshPolicyState completes adsAllowed with the inverse of this flag.
     */
    private boolean billingActive;
    private final Logger2 tracker;
    private final AsyncResult<List<PolicyPage>> pendingPolicies;
    private final AsyncResult<Boolean> policyChecked;
    private final AsyncResult<Boolean> adsAllowed;
    private final AppPreferences2 appPreferences;
    private final PolicyConsentStore policyStorage;

    public PolicyManager(AdsCreator creator, GsContext gsContext, Analytics analytics, AppPreferences2 appPreferences, LibraryRepository dbInteractor, PolicyConsentStore policyStorage) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(policyStorage, "policyStorage");
        this.analytics = analytics;
        this.appPreferences = appPreferences;
        this.policyStorage = policyStorage;
        this.adsManager = creator.createScreenListener(gsContext);
        this.tracker = this.analytics.getTracker();
        this.defaultPolicy = PolicyPage.Companion.createAnalyticsPolicy();
        this.billingActive = true;
        this.pendingPolicies = new AsyncResult<>("nps", null, 2, null);
        this.policyChecked = new AsyncResult<>("ntscd", null, 2, null);
        this.adsAllowed = new AsyncResult<>("aas", false);
        adsManager.addListener(this);
    }

    private final void refreshPolicyState() {
        List<PolicyPage> list = new ArrayList<>();

        // Time in seconds, compared with the stored date of the last dialog. The gap must strictly
        // exceed 2678400, so a check made exactly 2678400 seconds later still leaves the list
        // empty.
        int nowSeconds = Clock.nowSeconds();
        // Offer the policy again once 31 days have passed since the last dialog
        if (!isPolicyAccepted() && nowSeconds - appPreferences.getLastAnalyticsPolicyDialogDate() > 2678400) {
            list.add(defaultPolicy);
        }
        // Ads are allowed only when the last billing update reported the interactor as not ready.
        // Before any update arrives they are not allowed, because the flag starts true.
        if (billingActive) {
            adsAllowed.complete(false);
        } else {
            adsAllowed.complete(true);
        }
        // Completed on every refresh. The list is empty when the policy is accepted or its dialog
        // was shown within the window.
        pendingPolicies.complete(list);
    }

    public final void acceptPolicy(PolicyPage acceptedPolicy, String acceptButton) {
        Intrinsics.checkNotNullParameter(acceptedPolicy, "acceptedPolicy");
        Intrinsics.checkNotNullParameter(acceptButton, "acceptButton");
        // The consent is saved first, then the policy is added to the accepted set in preferences.
        // Analytics is switched on only for an HTML policy page.
        policyStorage.saveAcceptance(acceptedPolicy, acceptButton);

        Set<PolicyPage> policies = appPreferences.getAcceptedPrivacyPolicies();
        appPreferences.setAcceptedPrivacyPolicies(SetsKt.h(policies, acceptedPolicy));
        if (acceptedPolicy instanceof PolicyPage.HtmlPolicyPage) {
            analytics.setEnabled(true);
        }
        refreshPolicyState();
    }

    public final PolicyPage.HtmlPolicyPage findAcceptedAdsPolicy() {
        List<PolicyPage.HtmlPolicyPage> accepted = new ArrayList<>();
        for (PolicyPage policy : appPreferences.getAcceptedPrivacyPolicies()) {
            if (policy instanceof PolicyPage.HtmlPolicyPage) {
                accepted.add((PolicyPage.HtmlPolicyPage) policy);
            }
        }
        return (PolicyPage.HtmlPolicyPage) e9.u(accepted);
    }

    public final AsyncResult<Boolean> getAdsAllowedState() {
        return adsAllowed;
    }

    public final ScreenListener getAdsManager() {
        return adsManager;
    }

    public final PolicyPage.HtmlPolicyPage getDefaultPolicy() {
        return defaultPolicy;
    }

    public final AsyncResult<Boolean> getPolicyChecked() {
        return policyChecked;
    }

    public final AsyncResult<List<PolicyPage>> getPendingPolicies() {
        return pendingPolicies;
    }

    public final boolean isPolicyAccepted() {
        // Acceptance means the default analytics policy is a member of the stored set, so it
        // depends on PolicyPage equality.
        return appPreferences.getAcceptedPrivacyPolicies().contains(defaultPolicy);
    }

    public final boolean isAdsEnabled() {
        return adsManager.isVisible();
    }

    public final boolean isAdsReady() {
        return adsManager.canGoBack();
    }

    public final void rejectPolicy(PolicyPage policy) {
        Intrinsics.checkNotNullParameter(policy, "policy");

        Set<PolicyPage> policies = appPreferences.getAcceptedPrivacyPolicies();
        appPreferences.setAcceptedPrivacyPolicies(SetsKt.g(policies, policy));
        if (policy instanceof PolicyPage.HtmlPolicyPage) {
            // Rejecting an HTML page stamps the dialog date, which restarts the wait before
            // refreshPolicyState offers the policy again, and switches analytics off.
            appPreferences.setLastAnalyticsPolicyDialogDate(Clock.nowSeconds());
            analytics.setEnabled(false);
        }
        refreshPolicyState();
    }

    @Override
    public void onInteractorChanged(BillingInteractor interactor, BillingInteractor.BillingState state) {
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(state, "state");
        // Only the readiness flag is kept. The state itself is only logged as a warning before the
        // refresh.
        billingActive = interactor.isReady();
        LogExtensionsKt.warning(tracker, Intrinsics.stringPlus("billingStateChanged ", state));
        refreshPolicyState();
    }

    public final void showAdIfAllowed(NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Comparing with areEqual against true treats a null or false result as not allowed.
        if (Intrinsics.areEqual(adsAllowed.getResult(), true)) {
            adsManager.onScreenRemoved(screen);
        }
    }

    public final void loadScreenAd(NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        adsManager.onScreenPaused(screen);
    }

    public final void releaseScreenAd(NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        adsManager.onScreenHidden(screen);
    }

    @Override
    public void onStatusChanged(LoadState loadState, int sectionId) {
        // Delegates to the interface's no-op default.
        StatusListener.Defaults.onStatusChangedNoOp(this, loadState, sectionId);
    }

}
