package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts the billing inventory for the screen it is attached to (again after a recoverable error)
 * and refreshes the attached view when the billing state changes.
 */
public final class BillingStatusPresenter extends BasePresenter2 implements StatusListener {
    private final BillingController billingInteractor;

    public BillingStatusPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
            BillingController billingInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        this.billingInteractor = billingInteractor;
        // removeObserver adds the listener, setObserver takes it away (see BillingInteractor)
        billingInteractor.removeObserver(this);
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        if (view instanceof NamedItem) {
            billingInteractor.onSongRemoved((NamedItem) view);
        }
    }

    @Override
    public void onStatusChanged(LoadState status, int retryLen) {
        StatusListener.Defaults.onStatusChangedNoOp(this, status, retryLen);
    }

    @Override
    public void onInteractorChanged(BillingInteractor billingStatus, BillingInteractor.BillingState billingState) {
        Intrinsics.checkNotNullParameter(billingState, "state");
        AuthorsView view = getView();
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void destroy() {
        billingInteractor.setObserver(this);
        super.destroy();
    }
}
