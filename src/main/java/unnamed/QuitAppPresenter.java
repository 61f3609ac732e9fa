/*
 * Confirms quitting the app. For MenuAction.QuitApp, onAction shows an alert tagged QAA.QADT on
 * the attached view; showDialog keeps the handle for that tag and registers as its listener.
 * Accepting it calls router.showEmpty. The view and the handle are held only between attach and
 * detach, dismissal also releases the handle, and every other action goes to the superclass.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class QuitAppPresenter extends BasePresenter2 implements DialogListener {
    private final ScreenViewCallbacks router;
    /**
     * Set only for the QAA.QADT dialog; while it is held, hasActions reports true.
     */
    private ListenerHandle dialog;
    private DialogView view;

    public QuitAppPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ScreenViewCallbacks router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    /**
     * Passes null to the handle's addListener before dropping the reference.
     */
    private final void releaseDialog() {
        ListenerHandle _this = this.dialog;
        if (_this != null) {
            _this.addListener(null);
        }

        this.dialog = null;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        this.view = view;
    }

    /**
     * Does not call super.showDialog; a dialog with any other tag, or one that is not a
     * ListenerHandle, is ignored here.
     */
    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        if (Intrinsics.areEqual((Object) tag, (Object) "QAA.QADT") && dialogView instanceof ListenerHandle) {

            this.dialog = (ListenerHandle) dialogView;
            this.dialog.addListener(this);

        }

    }

    @Override
    public void onDialogDismissed(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.releaseDialog();
    }

    @Override
    public boolean hasActions() {
        return this.dialog != null || super.hasActions();
    }

    /**
     * The argument is not checked; in this class only the QAA.QADT handle gets this listener in
     * showDialog.
     */
    @Override
    public void onDialogAccepted(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.router.showEmpty();
    }

    /**
     * This presenter's tag first, followed by the superclass's tags.
     */
    @Override
    public List<String> getSummaries() {
        List result = CollectionsKt.mutableListOf(new String[]{"QAA.QADT"});
        result.addAll(super.getSummaries());
        return result;
    }

    /**
     * QuitApp counts as handled (true) even with no view attached, in which case no dialog
     * appears.
     */
    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action == MenuAction.QuitApp) {
            DialogView _this = this.view;
            if (_this == null) {
                return true;
            }

            DialogView.DialogViewDefaults.showAlertDialog$default(_this, "QAA.QADT", null, this.getLocalizer().getAreYouSureToExit(), super.getLocalizer().getYes(), super.getLocalizer().getNo(), null, true, 34, null);
            return true;
        } else {
            return super.onAction(action);
        }
    }

    /**
     * Drops the view and then the dialog handle, so a later QuitApp shows nothing until a view is
     * attached again.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
        this.releaseDialog();
    }

    @Override
    public void onDialogShown(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialog) {
        DialogListener.DefaultDialogListener.onDialogCancelled(this, dialog);
    }
}
