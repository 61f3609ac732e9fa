/*
 * Prompts once to download the language whose id matches a value from the app context, when the
 * loaded language list marks it removed. Attaching a ConfirmView after the library has loaded
 * starts an asynchronous language load. queueLangDownload stores the match in pendingLang,
 * hasPendingChanges turns it into a yes/no alert tagged CLA.DLDT, and showDialog binds this
 * presenter to that dialog and records the prompt as shown. Accepting unbinds the dialog and
 * dismisses the view, while cancelling navigates back. confirmView, dialog and pendingLang are
 * shared between these steps, and detachView clears the first two.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LangsManagerPresenter extends BasePresenter2 implements DialogListener {
    private ConfirmView confirmView;
    private ListenerHandle dialog;
    private final LanguageListProvider langsInteractor;
    private GsLanguage pendingLang;
    private final MainRouter router;

    public LangsManagerPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, LanguageListProvider langsInteractor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(langsInteractor, "langsInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.langsInteractor = langsInteractor;
        this.router = router;
    }

    @Override
    public List<String> getSummaries() {
        // The CLA.DLDT dialog tag comes first, ahead of the base presenter's tags.
        List<String> tags = CollectionsKt.arrayListOf("CLA.DLDT");
        tags.addAll(super.getSummaries());
        return tags;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Loading starts only when library initialisation is complete and the view can confirm,
        // and only while the prompt has never been shown.
        if (getDbInteractor().getLoadState().getValue() == LibraryRepository.LoadState.InitComplete && (view instanceof ConfirmView)) {
            this.confirmView = (ConfirmView) view;
            if (!getAppPreferences().isLangAvailableOnServerScreenShowed()) {
                // The loaded list is handled only once a view is attached again
                this.langsInteractor.loadLanguages(true).subscribeSuccess(langs -> {
                    runWhenAttached(() -> {
                        queueLangDownload((List<GsLanguage>) langs);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
            }
        }
    }

    private final void queueLangDownload(List<GsLanguage> langs) {
        GsLanguage gsLanguage;
        // The target id comes from getGsContext().getRetryCount(); the first language with that id
        // wins, and no match ends the method with nothing changed.
        int gsLangId = getGsContext().getRetryCount();
        Iterator<GsLanguage> it = langs.iterator();
        while (true) {
            if (!it.hasNext()) {
                gsLanguage = null;
                break;
            }
            gsLanguage = it.next();
            GsLanguage lang = gsLanguage;
            if (lang.getId() == gsLangId) {
                break;
            }
        }
        GsLanguage downLang = gsLanguage;
        if (downLang == null) {
            return;
        }
        boolean langScreenShowed = getAppPreferences().isLangAvailableOnServerScreenShowed();
        // The preference is read again because the list arrives asynchronously and showDialog may
        // have set it meanwhile; only a removed language queues the prompt.
        if (downLang.isRemoved() && !langScreenShowed) {
            // pendingLang stays set until hasPendingChanges reads it.
            this.pendingLang = downLang;
            ConfirmView confirmView = this.confirmView;
            if (confirmView != null) {
                confirmView.onDismiss();
            }
        }
    }

    @Override
    public boolean hasActions() {
        // An open CLA.DLDT dialog counts as an action on top of the base presenter's actions.
        return this.dialog != null || super.hasActions();
    }

    @Override
    public int getPosition() {
        // While a prompt is queued the presenter reports position 10 instead of the base value.
        return this.pendingLang != null ? 10 : super.getPosition();
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        // Other tags, or dialogs without listener support, are ignored; this override does not
        // call the base presenter.
        if (Intrinsics.areEqual(tag, "CLA.DLDT") && (dialogView instanceof ListenerHandle)) {
            this.dialog = (ListenerHandle) dialogView;
            ListenerHandle listenerHandle = this.dialog;
            if (listenerHandle != null) {
                listenerHandle.addListener(this);
            }
            // Setting the flag here stops later attaches and queueLangDownload calls from
            // prompting again.
            getAppPreferences().setLangAvailableOnServerScreenShowed(true);
        }
    }

    @Override
    public void onDialogAccepted(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The dialog's listener is removed before the view is dismissed, so the dialog no longer
        // reports to this presenter.
        dismissDialog();
        ConfirmView confirmView = this.confirmView;
        if (confirmView != null) {
            confirmView.onDismiss();
        }
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.router.navigateBack();
    }

    @Override
    public void onScreenResult(Screen location, TypedBundle data) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(data, "data");
        super.onScreenResult(location, data);
        if (location == Screen.LangsManagerScreen && BundleUtils.getResultCode(data) == 65535 && data.getBoolean(ExtraKey.DataChanged)) {
            this.langsInteractor.loadLanguages(false).subscribeSuccess(langs -> {
                // Unlike the attach path, this is not deferred with runWhenAttached, so with no
                // view attached only pendingLang is set.
                queueLangDownload((List<GsLanguage>) langs);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public boolean hasPendingChanges() {
        GsLanguage downloadLang = this.pendingLang;
        if (downloadLang == null) {
            return super.hasPendingChanges();
        }
        ConfirmView confirmView = this.confirmView;
        if (confirmView != null) {
            // The tag matches the one showDialog checks for.
            DialogView.DialogViewDefaults.showAlertDialog$default(confirmView, "CLA.DLDT", null, getLocalizer().downloadAvailableLangMessageText(downloadLang.getNameLoc()), getLocalizer().getYes(), getLocalizer().getNo(), null, false, 98, null);
        }
        // Cleared even without a view, so a queued language is offered at most once and true is
        // still returned.
        this.pendingLang = null;
        return true;
    }

    private final void dismissDialog() {
        ListenerHandle listenerHandle = this.dialog;
        if (listenerHandle != null) {
            // Passing null to addListener detaches this presenter from the dialog before the
            // reference is dropped.
            listenerHandle.addListener(null);
        }
        this.dialog = null;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.confirmView = null;
        dismissDialog();
    }

    @Override
    public void onDialogShown(ListenerHandle dialog) {
        DialogListener.super.onDialogShown(dialog);
    }

    @Override
    public void onDialogDismissed(ListenerHandle dialog) {
        // Dismissal needs no action here; only the parameter is null-checked.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
