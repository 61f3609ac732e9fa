package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Watches the billing state for the screen and refreshes the attached view when it changes.
 */
public final class BillingStatusPresenter extends BasePresenter2 implements StatusListener {
    private final BillingController billingInteractor;

    public BillingStatusPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
            BillingController billingInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        this.billingInteractor = billingInteractor;
        billingInteractor.setObserver(this);
    }

    @Override
    public void onStatusChanged(LoadState status, int retryLen) {
        Intrinsics.checkNotNullParameter(status, "status");
        AuthorsView view = getView();
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void onInteractorChanged(BillingInteractor billingStatus, BillingInteractor.BillingState billingState) {
        StatusListener.Defaults.onInteractorChangedNoOp(this, billingStatus, billingState);
    }

    @Override
    public void destroy() {
        billingInteractor.removeObserver(this);
        super.destroy();
    }
}
