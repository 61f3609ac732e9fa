/*
 * Drives policy acceptance on a screen. While a ScreenView is attached, it subscribes to the
 * policy manager's pending-policies, policy-check and ads-allowed streams and listens to billing.
 * On each update it calls the view's onDismiss, and for ads it first shows an ad if allowed.
 * hasPendingChanges chooses what to show: a screen ad load when acceptance is needed, otherwise
 * the "PPUA.D" dialog for a pending policy. Accept and reject results from that dialog go back to
 * PolicyManager. detachView releases the view, subscriptions, billing observer and dialog.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyPresenter extends BasePresenter2 implements DialogListener3, StatusListener {
    private final BillingInteractor billing;
    private final PolicyManager policy;
    private final MainRouter router;

    private ScreenView screenView;
    /**
     * Replaced as a whole by each pending-policies emission; LinkedHashSet keeps the emitted
     * order.
     */
    private final Set<PolicyPage> pendingPolicies;

    /**
     * Set by showDialog for the "PPUA.D" tag and reset by clearDialog.
     */
    private ItemPickerView dialog;
    private DisposableBag disposables;
    /**
     * Reset to false in attach. While true, getPosition defers to super and onDialogShown skips
     * onDismiss.
     */
    private boolean finished;


    public PolicyPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
                           BillingInteractor billingInteractor, PolicyManager policyInteractor,
                           MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(policyInteractor, "policyInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.billing = billingInteractor;
        this.policy = policyInteractor;
        this.router = router;
        this.disposables = new DisposableBag();
        this.pendingPolicies = new LinkedHashSet();
    }

    private final void clearDialog() {
        // Passes null to onItemPicked, undoing the this handed over in showDialog, before the
        // field is cleared.
        ItemPickerView itemPickerView = this.dialog;
        if (itemPickerView != null) {
            itemPickerView.onItemPicked(null);
        }
        this.dialog = null;
    }

    private final boolean needsAcceptance() {
        // A null result, before the policy check has produced a value, counts as no acceptance
        // needed.
        Boolean bool = (Boolean) this.policy.getPolicyChecked().getResult();
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // The isEmpty guard stops a second attach from subscribing again while subscriptions are
        // live. A view that is not a ScreenView goes only to super.
        if (this.disposables.isEmpty() && (view instanceof ScreenView)) {
            this.screenView = (ScreenView) view;
            this.disposables.add(this.policy.getPendingPolicies().subscribeSuccess(policies -> {
                Intrinsics.checkNotNullParameter(policies, "policies");
                // Clear then addAll makes the set mirror the latest emission: [A, B] followed by
                // [B] leaves only B.
                this.pendingPolicies.clear();
                this.pendingPolicies.addAll(policies);
                // An empty list still empties the set but does not trigger a view callback.
                if (!policies.isEmpty()) {
                    runWhenAttached(() -> {
                        // The view is read inside the deferred block, not captured, because it may
                        // change before the block runs.
                        ConfirmView currentView = PolicyPresenter.this.screenView;
                        if (currentView != null) {
                            currentView.onDismiss();
                        }
                        return Unit.INSTANCE;
                    });
                }
                return Unit.INSTANCE;
            }));
            this.disposables.add(this.policy.getPolicyChecked().subscribeSuccess(ignored -> {
                runWhenAttached(() -> {
                    ConfirmView currentView = PolicyPresenter.this.screenView;
                    if (currentView != null) {
                        currentView.onDismiss();
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }));
            this.disposables.add(this.policy.getAdsAllowedState().subscribeSuccess(ignored -> {
                runWhenAttached(() -> {
                    ConfirmView currentView = PolicyPresenter.this.screenView;
                    if (currentView != null) {
                        // The ad call comes before onDismiss on the same view.
                        PolicyPresenter.this.policy.showAdIfAllowed(currentView);
                        currentView.onDismiss();
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }));
            // Billing callbacks are heard while attached (removeObserver adds, setObserver in detachView removes).
            this.billing.removeObserver(this);
        }
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        // Only the policy dialog tag is handled, and other tags are not forwarded to super.
        if (Intrinsics.areEqual(tag, "PPUA.D") && (dialogView instanceof ItemPickerView)) {
            this.dialog = (ItemPickerView) dialogView;
            this.dialog.onItemPicked(this);
        }
    }

    @Override
    public void onDialogShown(ItemPickerView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        ConfirmView confirmView = this.screenView;
        // The dialog reference is dropped first; the view is asked to dismiss only when not
        // finished and still attached.
        clearDialog();
        if (!this.finished && confirmView != null) {
            confirmView.onDismiss();
        }
    }

    @Override
    public int getPosition() {
        // Example: not finished with one pending policy gives 1. No pending policies and a check
        // result of false or null gives super's value.
        if (this.finished || (this.pendingPolicies.isEmpty() && !needsAcceptance())) {
            return super.getPosition();
        }
        return 1;
    }

    @Override
    public void showRejected(PolicyPage policy) {
        Intrinsics.checkNotNullParameter(policy, "policy");
        this.router.onScreenEvent(policy);
    }

    @Override
    public boolean hasActions() {
        // Actions are reported while ads are enabled or a policy dialog is open, besides super's
        // own.
        return this.policy.isAdsEnabled() || this.dialog != null || super.hasActions();
    }

    @Override
    public void attach() {
        super.attach();
        this.finished = false;
        ScreenView currentView = this.screenView;
        if (currentView != null) {
            this.policy.showAdIfAllowed(currentView);
        }
    }

    @Override
    public void onInteractorChanged(BillingInteractor interactor, BillingInteractor.BillingState state) {
        ScreenView screenView;
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(state, "state");
        // Only the Initialized state triggers an ad, and only while attached with a ScreenView.
        if (state == BillingInteractor.BillingState.Initialized && isAttached() && (screenView = this.screenView) != null) {
            this.policy.showAdIfAllowed(screenView);
        }
    }


    @Override
    public void onDialogResult(ItemPickerView dialog, PolicyPage acceptedPolicy, String acceptButton) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(acceptedPolicy, "acceptedPolicy");
        Intrinsics.checkNotNullParameter(acceptButton, "acceptButton");
        // The text of the pressed accept button is passed on with the policy.
        this.policy.acceptPolicy(acceptedPolicy, acceptButton);
    }

    @Override
    public List<String> getSummaries() {
        // The policy dialog tag comes first, then super's tags.
        List<String> summaries = e9.f(new String[]{"PPUA.D"});
        summaries.addAll(super.getSummaries());
        return summaries;
    }

    @Override
    public void onPolicyRejected(ItemPickerView dialog, PolicyPage rejectedPolicy) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(rejectedPolicy, "rejectedPolicy");
        this.policy.rejectPolicy(rejectedPolicy);
    }

    @Override
    public boolean hasPendingChanges() {
        DialogView view = this.screenView;
        if (view == null) {
            return false;
        }

        // A needed acceptance takes priority over pending policies: it loads the screen ad and
        // reports a change.
        if (needsAcceptance()) {
            this.policy.loadScreenAd(view);
            return true;
        }

        PolicyPage policyPage = e9.t(this.pendingPolicies);
        // With nothing pending, there is nothing to show.
        if (policyPage == null) {
            return false;
        }

        view.showCustomDialog("PPUA.D", policyPage);
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.screenView = null;
        // Subscriptions are cleared before the bag is disposed.
        this.disposables.clear();
        this.disposables.dispose();
        this.billing.setObserver(this);
        // clearDialog runs last, after the view reference is already gone.
        clearDialog();
    }

    @Override
    public void onStatusChanged(LoadState loadState, int message) {
        // Status changes go to the default no-op handler.
        StatusListener.Defaults.onStatusChangedNoOp(this, loadState, message);
    }
}
