/*
 * Decides when to offer an app-rating prompt, shows it through the attached view and reacts to the
 * user's choice. hasPendingChanges shows an alert tagged RAA.RADT. When showDialog later receives
 * a dialog with that tag, the presenter registers itself as its listener and stamps the prompt
 * date. Accepting or refusing clears the need-rate flag, and accepting also opens the store page.
 * The remind-later path re-stamps the date, while dismissal or detach unregisters the listener.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RateDialogPresenter extends BasePresenter2 implements DialogListener {
    /**
     * Set only while a RAA.RADT dialog is showing; hasActions reports true while it is held.
     */
    private ListenerHandle dialog;
    /**
     * Launch count and install date are read once at construction, so getPosition compares against
     * those snapshots.
     */
    private final int firstLaunchTime;
    private final int launchCount;
    private final MainRouter router;
    private DialogView attachedView;

    public RateDialogPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
        this.launchCount = appPreferences.getAppStartCount();
        this.firstLaunchTime = appPreferences.getInstallDate();
    }

    private final void clearDialog() {
        ListenerHandle dialog = this.dialog;
        if (dialog != null) {
            // Unregisters this presenter so the dialog no longer calls back once it is gone.
            dialog.addListener(null);
        }
        this.dialog = null;
    }

    private final void logEvent(String event) {
        AnalyticsLoggingKt.logUsage(getAnalytics(), "RateDialog", Intrinsics.stringPlus("RD: ", event));
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        this.attachedView = view;
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        if (Intrinsics.areEqual(tag, "RAA.RADT")) {
            if (dialogView instanceof ListenerHandle) {
                ListenerHandle listenerHandle = (ListenerHandle) dialogView;
                this.dialog = listenerHandle;
                listenerHandle.addListener(this);
                // Records the show time in seconds, which restarts the one-day gap checked by
                // getPosition.
                getAppPreferences().setRateDialogDate(Clock.nowSeconds());
            }
        }
    }

    // Offer the rate dialog after more than 10 launches, two weeks since install and a day since the last prompt
    @Override
    public int getPosition() {
        if (getAppPreferences().getNeedRateDialog() > 0) {
            int now = Clock.nowSeconds();
            // Example: 11 launches, installed 15 days ago (1296000 s > 1209600) and last prompted
            // 2 days ago (172800 s > 86400) gives 90; with 10 launches the base value is returned
            // instead.
            if (this.launchCount > 10 && now - this.firstLaunchTime > 1209600 && now - getAppPreferences().getRateDialogDate() > 86400) {
                return 90;
            }
        }
        return super.getPosition();
    }

    @Override
    public void onDialogDismissed(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        clearDialog();
    }

    @Override
    public boolean hasActions() {
        return this.dialog != null || super.hasActions();
    }

    @Override
    public void onDialogAccepted(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        logEvent("Rate now");
        getAppPreferences().setNeedRateDialog(0);
        this.router.openStorePage();
    }

    @Override
    public List<String> getSummaries() {
        // The dialog tag comes first, followed by every tag from the base class.
        List<String> tags = e9.f(new String[]{"RAA.RADT"});
        tags.addAll(super.getSummaries());
        return tags;
    }

    @Override
    public boolean hasPendingChanges() {
        DialogView dialogView = this.attachedView;
        // Without an attached view nothing is shown and false is returned.
        if (dialogView == null) {
            return false;
        }
        logEvent("Shown");
        // The tag passed here is the one showDialog matches, which links the shown alert back to
        // this presenter.
        DialogView.DialogViewDefaults.showAlertDialog$default(dialogView, "RAA.RADT", getLocalizer().getRateDialogTitle(), getLocalizer().getRateDialogMessage(), getLocalizer().getRateNow(), getLocalizer().getNeverRemind(), getLocalizer().getRemindLater(), false, 64, null);
        return true;
    }

    @Override
    public void onDialogShown(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        logEvent("Remind later");
        // Postpones rather than disables: the need flag stays set and only the date moves forward.
        getAppPreferences().setRateDialogDate(Clock.nowSeconds());
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        logEvent("No, thanks");
        getAppPreferences().setNeedRateDialog(0);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Dropping the view makes hasPendingChanges return false until the next attach, and
        // clearing the dialog unregisters the listener.
        this.attachedView = null;
        clearDialog();
    }
}
