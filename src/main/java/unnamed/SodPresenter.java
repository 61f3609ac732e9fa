/*
 * Decides when to offer a special-offer dialog tagged "SOA.SODT", shows it, and records the user's
 * answer. getPosition returns 100 when the billing checks and the time and click limits all pass,
 * and the base value otherwise. hasPendingChanges shows the alert on the attached view and stamps
 * the show time, which getPosition then reads. showDialog captures the dialog and listens to it.
 * Yes logs and then routes onward, No only logs, and dismissal or detachView removes the listener.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SodPresenter extends BasePresenter2 implements DialogListener {
    private final BillingController billingInteractor;
    private final MainRouter router;

    private DialogView view;
    private ListenerHandle dialog;

    public SodPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, BillingController billingInteractor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);

        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(router, "router");

        this.billingInteractor = billingInteractor;
        this.router = router;
    }

    /**
     * Passing null removes this presenter as the listener before the reference is dropped.
     */
    private void clearDialog() {
        ListenerHandle dialog = this.dialog;
        if (dialog != null) {
            dialog.addListener(null);
        }

        this.dialog = null;
    }

    private void logSodChoice(String action) {
        AnalyticsLoggingKt.logUsage(this.getAnalytics(), "SOD", action);
    }

    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        this.view = view;
    }

    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        // Only a ListenerHandle with the SOA.SODT tag is captured; any other dialog is ignored
        // here.
        if (Intrinsics.areEqual(tag, "SOA.SODT") && dialogView instanceof ListenerHandle) {
            this.dialog = (ListenerHandle) dialogView;
            this.dialog.addListener(this);
        }

    }

    public int getPosition() {
        // All three billing checks must pass before timing is looked at; otherwise the base
        // position is used.
        if (this.billingInteractor.isPurchased() && this.billingInteractor.getState() == BillingController.BillingState.Initialized && !this.billingInteractor.isReady()) {
            int acceptanceDate = this.getAppPreferences().getSpecialOfferDialogDate();
            // The later of the last-shown date and the install date is the reference, so a new
            // install also waits the full delay.
            int lastShow = Math.max(acceptanceDate, this.getAppPreferences().getInstallDate());
            int timeSinceLastShow = Clock.nowSeconds() - lastShow;
            boolean clicks = this.getAppPreferences().getAdsClicksCount() < 4;
            // 10368000 seconds is 120 days. For example, installed at 0, never shown, now 10368001
            // with 3 ad clicks, the result is 100; with 4 clicks it falls back to the base value.
            boolean delay = timeSinceLastShow > 10368000;
            if (delay && clicks) {
                return 100;
            }
        }

        return super.getPosition();
    }

    public void onDialogDismissed(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.clearDialog();
    }

    public boolean hasActions() {
        return this.dialog != null || super.hasActions();
    }

    public void onDialogAccepted(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Logged before routing, so "Yes" is recorded even when the purchase throws.
        this.logSodChoice("Yes");

        try {
            // A routing ErrorCodeException is shown as an error on the view, if one is attached.
            this.router.setVisible(true);
        } catch (ErrorCodeException e) {
            DialogView view = this.view;
            if (view != null) {
                ActivityUtil.showError(view, this.getLocalizer(), e.getErrorCode());
            }
        }

    }

    public List<String> getSummaries() {
        List result = e9.f(new String[]{"SOA.SODT"});
        result.addAll(super.getSummaries());
        return result;
    }

    public boolean hasPendingChanges() {
        DialogView view = this.view;
        if (view == null) {
            // Without a view nothing is shown and the stored date is left unchanged.
            return false;
        }

        String title = this.getLocalizer().getSpecialPriceDialogTitle();
        String message = this.getLocalizer().getSpecialPriceDialogText();
        String positive = this.getLocalizer().getYes();
        String negative = this.getLocalizer().getNo();
        DialogView.DialogViewDefaults.showAlertDialog$default(view, "SOA.SODT", title, message, positive, negative, null, false, 96, null);
        // Stamping the show time restarts the 120-day wait in getPosition.
        this.getAppPreferences().setSpecialOfferDialogDate(Clock.nowSeconds());
        return true;
    }

    public void onDialogCancelled(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.logSodChoice("No");
    }

    public void detachView() {
        super.detachView();
        this.view = null;
        this.clearDialog();
    }

    public void onDialogShown(ListenerHandle dialog) {
        DialogListener.super.onDialogShown(dialog);
    }
}
