package unnamed;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the disable-ads action. It offers a choice between paying and a free week, shows a
 * progress dialog while loading, and reports the outcome.
 */
public final class DisableAdsPresenter extends BasePresenter2 implements SubfolderDialogListener, LifecycleListener, StatusListener {
    /**
     * Order must match productIds: a list-dialog index selects from this array, so 0 is Paid and 1
     * is FreeFor1Week.
     */
    private static final PriceType[] DISABLE_ADS_OPTIONS = {PriceType.Paid, PriceType.FreeFor1Week};

    private final BillingController billingInteractor;
    private final ActivityRouter router;

    private final List<String> productIds;
    /**
     * Read once in the constructor and never refreshed afterwards.
     */
    private final boolean hasPaidPurchase;

    private ItemListView confirmDialog;
    private SignInDialog pendingDialog;

    private DialogView attachedView;

    public DisableAdsPresenter(GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            BillingController billingInteractor,
            ActivityRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.billingInteractor = billingInteractor;
        this.router = router;
        this.productIds = e9.e(new String[] {
            getLocalizer().disableAdsPaidOption(),
            getLocalizer().disableAdsFreeOption()
        });
        this.hasPaidPurchase = billingInteractor.isPurchased();
        billingInteractor.removeObserver(this);
    }

    /**
     * Unhooks this presenter from the dialog before dropping it, so a dismissed or stale dialog
     * cannot call back.
     */
    private void clearConfirmDialog() {
        if (this.confirmDialog != null) {
            this.confirmDialog.showItem(null);
        }
        this.confirmDialog = null;
    }

    /**
     * Same rule for the progress dialog: its listener is cleared before the reference goes.
     */
    private void clearPendingDialog() {
        if (this.pendingDialog != null) {
            this.pendingDialog.setListener(null);
        }
        this.pendingDialog = null;
    }

    private boolean hasPurchases() {
        return this.billingInteractor.isBusy() && this.billingInteractor.getUpdatedCount() > 0;
    }

    private void applyDisableAds() {
        try {
            this.router.setVisible(false);
        } catch (ErrorCodeException alreadyOwned) {
            if (this.attachedView != null) {
                ActivityUtil.showError(this.attachedView, getLocalizer(), alreadyOwned.getErrorCode());
            }
        }
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        this.attachedView = view;
    }

    @Override
    public void refreshActions() {
        boolean enabled = !this.billingInteractor.isReady() && (hasPurchases() || this.hasPaidPurchase);
        AuthorsView view = getView();
        if (view != null) {
            view.applyFilter(MenuAction.DisableAds, enabled);
        }
    }

    @Override
    public boolean hasActions() {
        // An open choice or progress dialog counts as pending work.
        return this.confirmDialog != null || this.pendingDialog != null || super.hasActions();
    }

    @Override
    public List<String> getSummaries() {
        // These tags must match the ones passed to showListDialog and showDelegateDialog, or
        // recreated dialogs will not be rebound.
        List list = e9.f( new String[]
                {
                        "DAA.CMDT", "DAA.PDT"
                });
        list.addAll(super.getSummaries());
        return list;
    }

    @Override
    public void onDialogCreated(String tag, DialogView2 view) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(view, "dialogView");
        // Tag and type must both match before a recreated dialog is adopted and re-pointed at this
        // presenter.
        if (Intrinsics.areEqual(tag, "DAA.CMDT") && (view instanceof ItemListView)) {
            this.confirmDialog = (ItemListView) view;
            this.confirmDialog.showItem(this);
        }
        if (Intrinsics.areEqual(tag, "DAA.PDT") && (view instanceof SignInDialog)) {
            // A progress dialog recreated while no view is attached is closed instead of kept.
            if (isAttached()) {
                this.pendingDialog = (SignInDialog) view;
                this.pendingDialog.setListener(this);
                return;
            }
            ((SignInDialog) view).close();
        }
    }

    @Override
    public void onItemClick(ItemListView dialog, int index) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        DialogView view = this.attachedView;
        if (view == null) {
            return;
        }
        // Index comes from the choice list; anything outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        switch (DISABLE_ADS_OPTIONS[index]) {
            case Paid:
                AnalyticsLoggingKt.logUsage(getAnalytics(), "disable_ads", "paid");
                applyDisableAds();
                break;
            case FreeFor1Week:
                AnalyticsLoggingKt.logUsage(getAnalytics(), "disable_ads", "free");
                this.billingInteractor.onSongPurchased(view);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onSubfolderDialogDismissed(ItemListView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        clearConfirmDialog();
    }

    @Override
    public boolean handleAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        DialogView view = this.attachedView;
        if (view == null) {
            return false;
        }
        switch (action) {
            case DisableAds:
                // The choice list appears only when hasPurchases() and hasPaidPurchase are both
                // true. Otherwise a single path runs directly: paid if hasPaidPurchase, else the
                // free week.
                if (!hasPurchases() || !this.hasPaidPurchase) {
                    if (this.hasPaidPurchase) {
                        AnalyticsLoggingKt.logUsage(getAnalytics(), "disable_ads", "paid2");
                        applyDisableAds();
                    } else {
                        AnalyticsLoggingKt.logUsage(getAnalytics(), "disable_ads", "free2");
                        this.billingInteractor.onSongPurchased(view);
                    }
                } else {
                    view.showListDialog("DAA.CMDT", getLocalizer().disableAdsTitle(), this.productIds, -1, null);
                    this.billingInteractor.onSongUpdated(view);
                }
                return true;
            case Back:
                // Back is consumed only while a progress dialog is open. Closing it also resets
                // the ad state.
                if (this.pendingDialog == null) {
                    return false;
                }
                this.pendingDialog.close();
                this.billingInteractor.onSongUpdated(view);
                return true;
            default:
                return super.handleAction(action);
        }
    }

    @Override
    public void onInteractorChanged(BillingInteractor controller, BillingInteractor.BillingState state) {
        StatusListener.Defaults.onInteractorChangedNoOp(this, controller, state);
    }

    @Override
    public void onStart() {
        clearPendingDialog();
    }

    @Override
    public void onStatusChanged(LoadState status, int errorCode) {
        Intrinsics.checkNotNullParameter(status, "status");
        // Loading opens the progress dialog under "DAA.PDT". It is bound later in onDialogCreated,
        // and every other status closes it first.
        if (status == LoadState.Loading) {
            if (this.attachedView != null) {
                this.attachedView.showDelegateDialog("DAA.PDT", this, getLocalizer().loadingMessage(), false);
            }
            return;
        }
        if (this.pendingDialog != null) {
            this.pendingDialog.close();
        }
        if (status == LoadState.Showing) {
            if (this.attachedView != null) {
                ActivityUtil.showToast(this.attachedView, getLocalizer().adShownMessage());
            }
        } else if (status == LoadState.Idle && errorCode != 65535) {
            if (this.attachedView != null) {
                ActivityUtil.showError(this.attachedView, getLocalizer(), errorCode);
            }
        }
    }

    @Override
    public void onNewFolderRequested(ItemListView dialog) {
        SubfolderDialogListener.DefaultImpls.onNewFolderRequested(this, dialog);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void detachView() {
        // Dropping the view and both dialog listeners means callbacks after detach reach nothing.
        super.detachView();
        this.attachedView = null;
        clearConfirmDialog();
        clearPendingDialog();
    }

    @Override
    public void destroy() {
        super.destroy();
        this.billingInteractor.setObserver(this);
    }

}
