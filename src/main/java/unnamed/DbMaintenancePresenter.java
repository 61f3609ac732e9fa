/*
 * Runs an engineering menu: on attach it copies six preference flags into the menu view, the
 * toggle methods flip those flags, and two confirmation dialogs guard the database tasks.
 * prepareDeleteAll and prepareClearCache show an alert with a tag. showDialog stores the returned
 * handle under that tag and registers this presenter as its listener. onDialogAccepted matches the
 * handle and starts taskService.clearAll or saveChanges. Export is split in two: startExport saves
 * appendToEnd and calls the router, and the picked folder comes back in onLocationChanged, which
 * builds the path and calls renameItem. engMenuView is set only between attachView (for an
 * EngMenuView) and detachView, and each callback checks it before showing a toast.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DbMaintenancePresenter extends CompositePresenter implements DialogListener {
    private final ScreenViewCallbacks router;
    private final SongTaskService taskService;
    /**
     * Set by startExport and read in onLocationChanged to pick position -1 or 0, so it only has an
     * effect if startExport ran before the folder-picker result arrives.
     */
    private boolean appendToEnd;
    /**
     * Null unless the attached view is an EngMenuView; toggles return early and completion
     * callbacks skip their toasts while it is null.
     */
    private EngMenuView engMenuView;
    /**
     * Held from showDialog (tag EMP.DAC) until dismiss or detach; onDialogAccepted compares
     * incoming handles against it with equals.
     */
    private ListenerHandle deleteAllDialog;
    /**
     * Same lifecycle as deleteAllDialog, for tag EMP.CDC.
     */
    private ListenerHandle clearCacheDialog;
    /**
     * Passed to the view again on every attach.
     */
    private final boolean hasTabs;

    public DbMaintenancePresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
        SongTaskService taskService, ScreenViewCallbacks router, boolean hasTabs) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        this.taskService = taskService;
        this.router = router;
        this.hasTabs = hasTabs;
        new ArrayDataSource();
    }

    /**
     * Passes null to the handle's addListener and then drops the field, so hasActions and
     * onDialogAccepted stop matching this dialog.
     */
    private final void releaseClearCacheDialog() {
        ListenerHandle _this = this.clearCacheDialog;
        if (_this != null) {
            _this.addListener(null);
        }
        this.clearCacheDialog = null;
    }

    /**
     * Same release steps as releaseClearCacheDialog, for the delete-all handle.
     */
    private final void releaseDeleteAllDialog() {
        ListenerHandle _this = this.deleteAllDialog;
        if (_this != null) {
            _this.addListener(null);
        }
        this.deleteAllDialog = null;
    }

    /**
     * Refreshes all six checkboxes from current preferences on every attach, so values changed
     * while detached show up. A view that is not an EngMenuView leaves the engMenuView field as it
     * was.
     */
    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof EngMenuView) {
            EngMenuView engMenuView = (EngMenuView) view;
            engMenuView.setHasTabs(this.hasTabs);
            engMenuView.setUseLogFileChecked(this.getAppPreferences().isUseLogFile());
            engMenuView.setQuickEditSongChecked(this.getAppPreferences().isQuickEditSongAllowed());
            engMenuView.setSpeedButtonsSwappedChecked(this.getAppPreferences().isSpeedButtonsSwapped());
            engMenuView.setLargePauseButtonChecked(this.getAppPreferences().isLargePauseButtonAllowed());
            engMenuView.setDrawButtonsOnCanvasChecked(this.getAppPreferences().shouldDrawButtonsOnCanvas());
            engMenuView.setSongTextBoldChecked(this.getAppPreferences().isSongTextBold());
            this.engMenuView = engMenuView;
        }

    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        // The tag decides which field holds the dialog. A ListenerHandle with any other tag still gets
        // this listener, but onDialogAccepted matches neither field, so confirming it does nothing
        // here.
        if (dialogView instanceof ListenerHandle) {
            if (Intrinsics.areEqual((Object) tag, (Object) "EMP.DAC")) {
                this.deleteAllDialog = (ListenerHandle) dialogView;
            } else if (Intrinsics.areEqual((Object) tag, (Object) "EMP.CDC")) {
                this.clearCacheDialog = (ListenerHandle) dialogView;
            }

            ((ListenerHandle) dialogView).addListener(this);
        }

    }

    /**
     * Only asks for confirmation; the cache task starts in onDialogAccepted once the user
     * confirms.
     */
    public final void prepareClearCache() {
        EngMenuView engMenuView;
        if ((engMenuView = this.engMenuView) != null) {
            // The tag "EMP.CDC" must match showDialog, onDialogAccepted and getSummaries. The usage
            // event is logged even when no view is attached.
            DialogView.DialogViewDefaults.showAlertDialog$default(engMenuView, "EMP.CDC", null, this.getLocalizer().getAreYouSure(), this.getLocalizer().getYes(), this.getLocalizer().getNo(), null, true, 34, null);
        }

        AnalyticsLoggingKt.logUsage(this.getAnalytics(), "eng", "cldb::prepare");
    }

    /**
     * Same pattern with tag EMP.DAC; nothing is deleted until the dialog is accepted, and the
     * usage event is logged even with no view.
     */
    public final void prepareDeleteAll() {
        EngMenuView engMenuView;
        if ((engMenuView = this.engMenuView) != null) {
            DialogView.DialogViewDefaults.showAlertDialog$default(engMenuView, "EMP.DAC", null, this.getLocalizer().getAreYouSure(), this.getLocalizer().getYes(), this.getLocalizer().getNo(), null, true, 34, null);
        }

        AnalyticsLoggingKt.logUsage(this.getAnalytics(), "eng", "delall::prepare");
    }

    /**
     * Writes the negation of the stored flag, so two calls restore the original value. The view's
     * checkbox is not set here, and nothing changes while no EngMenuView is attached.
     */
    public final void toggleDrawButtonsOnCanvas() {
        if (this.engMenuView == null) {
            return;
        }
        boolean shouldButtonsBeDrawnOnCanvas = !this.getAppPreferences().shouldDrawButtonsOnCanvas();
        this.getAppPreferences().setShouldDrawButtonsOnCanvas(shouldButtonsBeDrawnOnCanvas);
    }

    /**
     * The Boolean result picks the toast: true gives "Done!", false gives "Db was ok". The usage
     * event is logged before the subscription, whatever the result.
     */
    public final void fixDatabase() {
        AnalyticsLoggingKt.logUsage(this.getAnalytics(), "eng", "fixdb");


        // Reads engMenuView when the result arrives, not when subscribing, so a view detached in
        // between gets no toast.
        class FixDbResultHandler extends Lambda implements Function1<Boolean, Unit> {
            public final void onResult(boolean changed) {
                String message = changed ? "Done!" : "Db was ok";
                EngMenuView engMenuView = DbMaintenancePresenter.this.engMenuView;
                if (engMenuView != null) {
                    ActivityUtil.showToast(engMenuView, message);
                }

            }

            FixDbResultHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean value) {
                this.onResult(value.booleanValue());
                return Unit.INSTANCE;
            }
        }

        super.getDbInteractor().observeDeletedFolders().subscribeSuccess(new FixDbResultHandler());
    }

    /**
     * Flips the bold flag in preferences; no-op without an attached view.
     */
    public final void toggleSongTextBold() {
        if (this.engMenuView == null) {
            return;
        }
        boolean isBold = !this.getAppPreferences().isSongTextBold();
        this.getAppPreferences().setSongTextBold(isBold);
    }

    /**
     * Builds the default file name from the extension, e.g. ext "zip" gives "songs.zip", and
     * passes it with the external directory's name to router.showError. The chosen location
     * returns later through onLocationChanged.
     */
    public final void startExport(boolean appendToEnd, String ext) {
        Intrinsics.checkNotNullParameter(ext, "ext");
        this.appendToEnd = appendToEnd;
        String fileName = Intrinsics.stringPlus("songs.", ext);
        String folder = super.getGsContext().getExternalDir().getName2();
        this.router.showError(folder, fileName);
    }

    /**
     * Flips the quick-edit flag; no-op without an attached view.
     */
    public final void toggleQuickEditSong() {
        if (this.engMenuView == null) {
            return;
        }
        boolean isActive = !this.getAppPreferences().isQuickEditSongAllowed();
        this.getAppPreferences().setQuickEditSongAllowed(isActive);
    }

    /**
     * Refreshes the attached view; no-op when none is attached.
     */
    public final void reloadMenu() {
        EngMenuView engMenuView;
        if ((engMenuView = this.engMenuView) == null) {
            return;
        }

        engMenuView.refresh();
    }

    /**
     * Releases both handles whichever dialog was dismissed, since the argument is not compared.
     */
    @Override
    public void onDialogDismissed(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.releaseDeleteAllDialog();
        this.releaseClearCacheDialog();
    }

    /**
     * Flips the large-pause-button flag; no-op without an attached view.
     */
    public final void toggleLargePauseButton() {
        if (this.engMenuView == null) {
            return;
        }
        boolean isActive = !this.getAppPreferences().isLargePauseButtonAllowed();
        this.getAppPreferences().setLargePauseButtonAllowed(isActive);
    }

    /**
     * Flips the swapped-speed-buttons flag; no-op without an attached view.
     */
    public final void toggleSpeedButtonsSwapped() {
        if (this.engMenuView == null) {
            return;
        }
        boolean isActive = !this.getAppPreferences().isSpeedButtonsSwapped();
        this.getAppPreferences().setSpeedButtonsSwapped(isActive);
    }

    /**
     * Unlike the other toggles it calls no setter: reinitLogger receives the negated flag along
     * with the logger, which must be a DelegatingLogger2 or the cast throws. A warning with the
     * label resolved from preferences is then logged.
     */
    public final void toggleUseLogFile() {
        if (this.engMenuView == null) {
            return;
        }
        boolean useLogFile = !this.getAppPreferences().isUseLogFile();
        this.getAppPreferences().reinitLogger((DelegatingLogger2) super.getLogger(), useLogFile);
        LogExtensionsKt.warning(super.getLogger(), super.getGsContext().resolveLabel(this.getAppPreferences()));
    }

    /**
     * True while either confirmation handle is held, in addition to whatever the superclass
     * reports.
     */
    @Override
    public boolean hasActions() {
        return this.deleteAllDialog != null || this.clearCacheDialog != null || super.hasActions();
    }

    /**
     * The accepted handle is matched by equality. Delete-all runs clearAll and toasts "Complete",
     * and clear-cache runs saveChanges and toasts the localized restore-completed text. Neither
     * handle is released here; that happens only on dismiss or detach.
     */
    @Override
    public void onDialogAccepted(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (Intrinsics.areEqual((Object) dialog, (Object) this.deleteAllDialog)) {
            AnalyticsLoggingKt.logUsage(this.getAnalytics(), "eng", "delall::process");


            class DeleteAllDone extends Lambda implements Function0<Unit> {
                public final void onComplete() {
                    EngMenuView engMenuView = DbMaintenancePresenter.this.engMenuView;
                    if (engMenuView != null) {
                        ActivityUtil.showToast(engMenuView, "Complete");
                    }

                }

                DeleteAllDone() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    this.onComplete();
                    return Unit.INSTANCE;
                }
            }

            this.taskService.clearAll().subscribe(new DeleteAllDone());
        } else if (Intrinsics.areEqual((Object) dialog, (Object) this.clearCacheDialog)) {
            AnalyticsLoggingKt.logUsage(this.getAnalytics(), "eng", "cldb::process");


            class ClearCacheDone extends Lambda implements Function0<Unit> {
                public final void onComplete() {
                    EngMenuView engMenuView = DbMaintenancePresenter.this.engMenuView;
                    if (engMenuView != null) {
                        ActivityUtil.showToast(engMenuView, DbMaintenancePresenter.this.getLocalizer().getRestoreCompleted());
                    }

                }

                ClearCacheDone() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    this.onComplete();
                    return Unit.INSTANCE;
                }
            }

            this.taskService.saveChanges().subscribe(new ClearCacheDone());
        }

    }

    /**
     * Acts only on the folder-picker result, and only if the path list is non-null and non-empty;
     * only its first path is used. For example, "/sdcard/" with no name extra becomes
     * "/sdcard/songs.zip", and with appendToEnd true renameItem receives position -1.
     */
    @Override
    public void onLocationChanged(Screen location, TypedBundle data) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(data, "data");
        if (location == Screen.PickFolderScreen) {
            List paths = data.getStringList(ExtraKey.Paths);
            if (paths != null && !paths.isEmpty()) {
                String path = (String) paths.get(0);
                // a folder path gets the chosen file name appended
                if (StringsKt.endsWith(path, '/', false)) {
                    String name = data.getString(ExtraKey.Name, null);
                    path = Intrinsics.stringPlus(path, name != null ? name : "songs.zip");
                }

                int position = appendToEnd ? -1 : 0;
                String selectedPath = path;



                class ExportDone extends Lambda implements Function0<Unit> {
                    public final void onComplete() {
                        EngMenuView engMenuView = DbMaintenancePresenter.this.engMenuView;
                        if (engMenuView != null) {
                            ActivityUtil.showToast(engMenuView, DbMaintenancePresenter.this.getLocalizer().getFileSaved());
                        }

                    }

                    ExportDone() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        this.onComplete();
                        return Unit.INSTANCE;
                    }
                }



                class ExportFailed extends Lambda implements Function1<Exception, Unit> {
                    public final void onError(Exception error) {
                        Intrinsics.checkNotNullParameter(error, "error");
                        EngMenuView engMenuView = DbMaintenancePresenter.this.engMenuView;
                        if (engMenuView != null) {
                            ActivityUtil.showError(engMenuView, DbMaintenancePresenter.this.getLocalizer(), error, false);
                        }

                    }

                    ExportFailed() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(Exception error) {
                        this.onError(error);
                        return Unit.INSTANCE;
                    }
                }

                // A failure goes to ActivityUtil.showError only while a view is attached. Otherwise it is
                // dropped silently.
                this.taskService.renameItem(path, position).subscribeWithError(new ExportDone(), new ExportFailed());
            }
        }

    }

    /**
     * The two tags used by the prepare methods and showDialog; must match those literals. The
     * superclass's tags are not added here.
     */
    @Override
    public List<String> getSummaries() {
        return CollectionsKt.mutableListOf(new String[]{"EMP.DAC", "EMP.CDC"});
    }

    /**
     * Clears the view before releasing the handles, so task callbacks that finish later find
     * engMenuView null and show nothing.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.engMenuView = null;
        this.releaseDeleteAllDialog();
        this.releaseClearCacheDialog();
    }

    /**
     * Nothing to do when a dialog appears.
     */
    @Override
    public void onDialogShown(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    /**
     * Falls back to the interface's default cancel handling.
     */
    @Override
    public void onDialogCancelled(ListenerHandle dialog) {
        DialogListener.DefaultDialogListener.onDialogCancelled(this, dialog);
    }
}
