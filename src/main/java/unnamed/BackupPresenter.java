/*
 * Drives the backup and restore menu actions. It shows a method-choice list, maps the clicked
 * index to a StorageTarget, and sends file, Dropbox or Google Drive work to MainRouter; billing
 * checks decide whether a cloud target goes ahead or a confirm dialog or billing call is used
 * instead. Dialogs are bound by tag in showDialog, kept in four fields, and cleared on dismissal
 * and in detachView. pendingTarget and pendingRestoreTarget keep the chosen target so attach and
 * onFocusChanged can resume it. Router results come back through onLocationChanged, which starts a
 * task-service call whose success callback shows a toast and whose error callback shows the error
 * on the view.
 */
package unnamed;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/** Presenter that manages backup and restore through a file, Dropbox or Google Drive.
  */
public final class BackupPresenter extends CompositePresenter implements ListView,
        SubfolderDialogListener, LifecycleListener, StatusListener {
    /**
     * The index order matches the three entries (file, Dropbox, Google Drive) of the backup and
     * restore list dialogs built in onAction. onItemClick maps a clicked index straight to a
     * target, so reordering one without the other routes to the wrong target.
     */
    private static final StorageTarget[] storageTargets = {
        StorageTarget.File, StorageTarget.Dropbox, StorageTarget.GoogleDrive,
    };
    /**
     * Indexed by the item clicked in the confirm dialog, whose list shows the paid option first
     * and the free option second.
     */
    private static final BackupMode[] backupModes = {BackupMode.Paid, BackupMode.Free};
    private ViewMarker view;
    private ItemListView backupDialog;
    private ItemListView restoreDialog;
    private ItemListView confirmDialog;
    private SignInDialog progressDialog;
    /**
     * Backup target last chosen in the backup dialog. onFocusChanged resumes a Google Drive backup
     * from it and then clears it, and openDropboxPath also clears it.
     */
    private StorageTarget pendingTarget;
    /**
     * Restore target last chosen in the restore dialog, read by attach(). The restore methods
     * clear it once they hand off to the router, so it is not replayed.
     */
    private StorageTarget pendingRestoreTarget;
    private final ItemService taskService;
    private final BillingController billingInteractor;
    private final MainRouter router;

    private final Lazy dropboxSdk$delegate;
    private final Lazy googleDriveSdk$delegate;

    public BackupPresenter(GsContext gsContext, AppPreferences2 appPreferences,
            Analytics analytics, LibraryRepository dbInteractor, ItemService taskServiceInteractor,
            BillingController billingInteractor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.taskService = taskServiceInteractor;
        this.billingInteractor = billingInteractor;
        this.router = router;
        // The lambda runs only when getDropboxSdk first reads the delegate. It builds the provider
        // from getScope() through access$getBillingInteractor$p, so nothing is created until
        // backupToDropbox reaches its availability check.
        this.dropboxSdk$delegate = LazyKt.lazy(new Function0<DiskCache>() {
            @Override
            public final DiskCache invoke() {
                return access$getBillingInteractor$p(BackupPresenter.this)
                    .createStorageProvider(gsContext, appPreferences);
            }
        });
        this.googleDriveSdk$delegate = LazyKt.lazy(new Function0<SongRepository>() {
            @Override
            public final SongRepository invoke() {
                return access$getBillingInteractor$p(BackupPresenter.this)
                    .createSongRepository();
            }
        });
        billingInteractor.removeObserver((StatusListener) this);
    }

    /** Clears backup dialog by detaching its listener and deleting
      * reference to it.
      */
    private void clearBackupDialog() {
        if (backupDialog != null) {
            backupDialog.showItem(null);
        }
        backupDialog = (ItemListView) null;
    }

    /** Clears confirm dialog by detaching its listener and deleting
      * reference to it.
      */
    private void clearConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.showItem(null);
        }
        confirmDialog = (ItemListView) null;
    }

    /** Clears the progress dialog by detaching its listener and deleting
      * reference to it.
      */
    private void clearProgressDialog() {
        if (progressDialog != null) {
            progressDialog.setListener(null);
        }
        progressDialog = (SignInDialog) null;
    }

    /** Clears restore dialog by detaching its listener and deleting
      * reference to it.
      */
    private void clearRestoreDialog() {
        if (restoreDialog != null) {
            restoreDialog.showItem(null);
        }
        restoreDialog = (ItemListView) null;
    }

    @Override
    public void onNewFolderRequested(ItemListView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    /** Generates a backup file name.
      *
      * <p>The returned file name includes prefix <code>"GS_"</code> and
      * suffix <code>".gs2"</code>. The middle part of the file name is
      * the result of {@link Timestamp#formatFileStamp()} method.</p>
      */
    private String newBackupFileName() {
        return "GS_" + (new Timestamp()).getFormatFileStamp() + ".gs2";
    }

    /** Provides access to the encapsulated Dropbox API.
      *
      * <p>If necessary, initializes new instance of {@link DiskCache}.
      * Returns the cached instance in any case.</p>
      */
    private DiskCache getDropboxSdk() {
        DiskCache value = (DiskCache) this.dropboxSdk$delegate.getValue();
        KProperty<Object> kProp = $$delegatedProperties[0];
        return value;
    }

    /**
     * Returns Unit.INSTANCE when restoreSubscription succeeds or when its ErrorCodeException is
     * shown on the view. It returns null only when the call fails while no view is attached, and
     * in that case the error is dropped.
     */
    private Unit backupToLocalFile() {
        Unit obj = null;
        try {
            router.restoreSubscription();
            obj = Unit.INSTANCE;
        } catch (ErrorCodeException error) {
            ViewMarker view = this.view;
            if (view != null) {
                ActivityUtil.showError(view, getLocalizer(), error.getErrorCode());
                obj = Unit.INSTANCE;
            }
        }
        return obj;
    }

    /**
     * Same pattern as backupToLocalFile, around showStoreDialog: it returns null only when the
     * call fails while no view is attached.
     */
    private Unit backupToGoogleDrive() {
        Unit obj = null;
        try {
            router.showStoreDialog();
            obj = Unit.INSTANCE;
        } catch (ErrorCodeException error) {
            ViewMarker view = this.view;
            if (view != null) {
                ActivityUtil.showError(view, getLocalizer(), error.getErrorCode());
                obj = Unit.INSTANCE;
            }
        }
        return obj;
    }

    /** Performs backup to Dropbox.
     */
    private void backupToDropbox() {
        if (!billingInteractor.isRestoring()) {
            backupToDropboxFolder();
        } else if (!getDropboxSdk().isAvailable()) {
            router.openSubscriptionScreen();
        } else {
            String fileName = newBackupFileName();
            router.showError("dropbox:///", fileName);
        }
    }

    /** Creates backup db file in external storage. */
    private void backupToFile() {
        // Uses the name of the external storage directory as the router target with a new file
        // name. No billing check applies on this path.
        String fileName = newBackupFileName();
        String directory = getGsContext().getExternalDir().getName2();
        router.showError(directory, fileName);
    }

    /** Attempts to backup database to Google Drive folder */
    private void backupToGoogleDriveFolder() {
        if (!billingInteractor.canPurchase()) {
            backupToGoogleDriveAccount();
        } else {
            String fileName = newBackupFileName();
            router.showError("gdrive:///", fileName);
        }
    }

    /** Handles Dropbox access that is not available yet: asks the user
      * how to proceed, starts the billing flow or falls back to
      * {@link #backupToLocalFile()}.
      */
    private void backupToDropboxFolder() {
        // Without an attached view the request is dropped, not queued.
        ViewMarker view = this.view;
        if (view == null) {
            return;
        }
        boolean dbOperationSupported = false;
        if (billingInteractor.isPurchased()
                && billingInteractor.getState() == BillingInteractor.BillingState.Initialized) {
            dbOperationSupported = true;
        }
        // Example: isPurchased() true, state Initialized, getPendingCount() 1 and isBusy() true
        // make both flags true, so the confirm dialog is shown. With a pending count of 0,
        // purchaseAvailable is false, so backupToLocalFile runs even for a purchased user.
        boolean purchaseAvailable = billingInteractor.getPendingCount() > 0 && billingInteractor.isBusy();
        if (dbOperationSupported && purchaseAvailable) {
            // The tag SSPr.CAPFMDT makes showDialog bind the created dialog to confirmDialog, so a
            // click on it reaches the backupModes branch of onItemClick.
            view.showListDialog("SSPr.CAPFMDT",
                    getLocalizer().getActivatePremiumFeatureTitle() + "\n" + getLocalizer().getActivatePremiumFeatureFreeInstruction(),
                    CollectionsKt.listOf(
                        getLocalizer().getActivatePremiumFeaturePaid(),
                        getLocalizer().getActivatePremiumFeatureFree()
                    ), -1, null);
            billingInteractor.onSongUpdated(view);
        } else if (purchaseAvailable) {
            billingInteractor.onSongSynced(view);
        } else {
            backupToLocalFile();
        }
    }

    /** Handles Google Drive access that is not available yet: asks the
      * user how to proceed, starts the billing flow or falls back to
      * {@link #backupToGoogleDrive()}.
      */
    private void backupToGoogleDriveAccount() {
        ViewMarker view = this.view;
        if (view == null) {
            return;
        }
        boolean dbOperationSupported = false;
        if (billingInteractor.isPurchased()
                && billingInteractor.getState() == BillingInteractor.BillingState.Initialized) {
            dbOperationSupported = true;
        }
        // Mirrors backupToDropboxFolder with three differences: getVersion() instead of
        // getPendingCount() decides purchaseAvailable, the billing branch calls onSongFailed, and
        // the fallback is backupToGoogleDrive.
        boolean purchaseAvailable = billingInteractor.getVersion() > 0 && billingInteractor.isBusy();
        if (dbOperationSupported && purchaseAvailable) {
            view.showListDialog("SSPr.CAPFMDT",
                getLocalizer().getActivatePremiumFeatureTitle() + "\n" + getLocalizer().getActivatePremiumFeatureFreeInstruction(),
                CollectionsKt.listOf(
                        getLocalizer().getActivatePremiumFeaturePaid(),
                        getLocalizer().getActivatePremiumFeatureFree()
                ), -1, null);
            billingInteractor.onSongUpdated(view);
        } else if (purchaseAvailable) {
            billingInteractor.onSongFailed(view);
        } else {
            backupToGoogleDrive();
        }
    }

    /**
     * Uses the same isRestoring() gate as backupToDropbox but without the availability check. The
     * pending restore is cleared before the router opens "gs/backup" under the Dropbox root, so
     * attach() does not start it again.
     */
    private void restoreFromDropbox() {
        if (!billingInteractor.isRestoring()) {
            backupToDropboxFolder();
        } else {
            pendingRestoreTarget = (StorageTarget) null;
            router.showPair("dropbox:///", "gs/backup");
        }
    }

    private void restoreFromGoogleDrive() {
        if (!billingInteractor.canPurchase()) {
            backupToGoogleDriveAccount();
        } else {
            pendingRestoreTarget = (StorageTarget) null;
            router.showPair("gdrive:///", "gs/backup");
        }
    }

    /**
     * Clears pendingTarget first so a later onFocusChanged cannot restart a Google Drive backup.
     * It then calls renameItem with argument 2; success runs CloudPathSuccessAction, and an error
     * is shown on the view when one is attached.
     */
    private void openDropboxPath(String path) {
        pendingTarget = (StorageTarget) null;
        taskService.renameItem(path, 2).subscribeWithError(new CloudPathSuccessAction(path, this),
            new Function1<Exception, Unit>() {
                @Override
                public Unit invoke(Exception error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    ViewMarker view = BackupPresenter.this.view;
                    if (view != null) {
                        ActivityUtil.showError(view, getLocalizer(), error, false);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    /**
     * countItems passes the resulting count to CloudPathFailureAction, which records feature usage
     * and shows the restore-completed toast. Errors are shown as in openDropboxPath.
     */
    private void openGoogleDrivePath(String path) {
        taskService.countItems(path).subscribe(new CloudPathFailureAction(path, this),
            new Function1<Exception, Unit>() {
                @Override
                public Unit invoke(Exception error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    ViewMarker view = BackupPresenter.this.view;
                    if (view != null) {
                        ActivityUtil.showError(view, getLocalizer(), error, false);
                    }
                    return Unit.INSTANCE;
                }
            });
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof ViewMarker) {
            this.view = (ViewMarker) view;
        }
    }

    @Override
    public void onFocusChanged(int reason, boolean shown) {
        super.onFocusChanged(reason, shown);
        if (pendingTarget == StorageTarget.GoogleDrive && shown) {
            backupToGoogleDriveFolder();
            pendingTarget = (StorageTarget) null;
        } else {
            ViewMarker view = this.view;
            if (view != null) {
                ActivityUtil.showError(view, getLocalizer(), 162);
            }
        }
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        if (Intrinsics.areEqual(tag, "SSPr.BMDT")) {
            if (dialogView instanceof ItemListView) {
                backupDialog = (ItemListView) dialogView;
                backupDialog.showItem(this);
            }
        } else if (Intrinsics.areEqual(tag, "SSPr.CAPFMDT")) {
            if (dialogView instanceof ItemListView) {
                confirmDialog = (ItemListView) dialogView;
                confirmDialog.showItem(this);
            }
        } else if (Intrinsics.areEqual(tag, "SSPr.PDT")) {
            if (dialogView instanceof SignInDialog) {
                progressDialog = (SignInDialog) dialogView;
                progressDialog.setListener(this);
            }
        } else if (Intrinsics.areEqual(tag, "SSPr.RMDT")
                && dialogView instanceof ItemListView) {
            this.restoreDialog = (ItemListView) dialogView;
            restoreDialog.showItem(this);
        }
    }

    @Override
    public void onSubfolderDialogDismissed(ItemListView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (Intrinsics.areEqual(dialog, backupDialog)) {
            clearBackupDialog();
        } else if (Intrinsics.areEqual(dialog, restoreDialog)) {
            clearRestoreDialog();
        } else if (Intrinsics.areEqual(dialog, confirmDialog)) {
            clearConfirmDialog();
        } else if (Intrinsics.areEqual(dialog, progressDialog)) {
            clearProgressDialog();
        }
    }

    @Override
    public void onItemClick(ItemListView dialog, int item) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        ViewMarker view = this.view;
        if (view == null) {
            return;
        }
        if (Intrinsics.areEqual(dialog, backupDialog)) {
            StorageTarget target = storageTargets[item];
            // Setting one pending target and clearing the other keeps only the latest choice,
            // backup or restore, for onFocusChanged and attach() to act on.
            this.pendingTarget = target;
            this.pendingRestoreTarget = null;
            switch (target) {
                case File:
                    backupToFile();
                    break;
                case Dropbox:
                    backupToDropbox();
                    break;
                case GoogleDrive:
                    backupToGoogleDriveFolder();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else if (Intrinsics.areEqual(dialog, this.restoreDialog)) {
            StorageTarget target = storageTargets[item];
            this.pendingRestoreTarget = target;
            this.pendingTarget = null;
            switch (target) {
                case File:
                    this.pendingRestoreTarget = null;
                    String directory = getGsContext().getExternalDir().getName2();
                    router.showPair(directory, "*/*");
                    break;
                case Dropbox:
                    restoreFromDropbox();
                    break;
                case GoogleDrive:
                    restoreFromGoogleDrive();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else if (Intrinsics.areEqual(dialog, this.confirmDialog)) {
            BackupMode mode = backupModes[item];
            switch (mode) {
                case Paid:
                    AnalyticsLoggingKt.logUsage(getAnalytics(), "b/r", "gdrive::paid");
                    backupToGoogleDrive();
                    break;
                case Free:
                    AnalyticsLoggingKt.logUsage(getAnalytics(), "b/r", "gdrive::free");
                    billingInteractor.onSongFailed(view);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    @Override
    public void onStart() {
        // Drops the progress dialog reference. A progress dialog that is shown again is bound once
        // more through showDialog.
        clearProgressDialog();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroy() {
        super.destroy();
        billingInteractor.setObserver((StatusListener) this);
    }

    @Override
    public boolean hasActions() {
        return backupDialog != null || restoreDialog != null
            || confirmDialog != null || progressDialog != null
            || super.hasActions();
    }

    @Override
    public void attach() {
        // Resumes a restore that was left pending: the Google Drive one when canPurchase() is
        // true, the Dropbox one otherwise.
        super.attach();
        if (billingInteractor.canPurchase()) {
            if (pendingRestoreTarget == StorageTarget.GoogleDrive) {
                restoreFromGoogleDrive();
            } else if (pendingRestoreTarget == StorageTarget.GoogleDrive) {
                backupToGoogleDriveFolder();
            }
        } else {
            if (pendingRestoreTarget == StorageTarget.Dropbox) {
                restoreFromDropbox();
            } else if (pendingRestoreTarget == StorageTarget.Dropbox) {
                backupToDropbox();
            }
        }
    }

    @Override
    public void onLocationChanged(Screen location, TypedBundle data) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(data, "data");
        if (location == Screen.PickFolderScreen) {
            List<String> paths = data.getStringList(ExtraKey.Paths);
            if (paths != null && !paths.isEmpty()) {
                String path = CollectionsKt.first(paths);
                // When ee.A holds for the path and '/', a file name is appended to the path. The
                // name is the given one, with ".gs2" added unless ee.h holds for it; when no name
                // is given, a new GS_ name is used.
                if (ee.A(path, '/', false, 2, null)) {
                    String name = data.getString(ExtraKey.Name, (String) null);
                    if (name != null) {
                        String str = ee.h(name, ".gs2", false, 2, null)
                            ? name : Intrinsics.stringPlus(name, ".gs2");
                        name = str;
                    } else name = null;
                    if (name == null) {
                        name = newBackupFileName();
                    }
                    path = Intrinsics.stringPlus(path, name);
                }
                // When ee.y matches the docs storage authority and canPurchase() is false, the
                // path is not opened. Instead the Google Drive account flow is passed to
                // runWhenAttached.
                if (ee.y(path, "com.google.android.apps.docs.storage", false, 2, null)
                        && !billingInteractor.canPurchase()) {
                    StorageEntry externalDir = getGsContext().resolveStorageDir(path);
                    if (externalDir.exists()) {
                        externalDir.isSelected();
                    }
                    runWhenAttached(new ValueSource<Unit>() {
                        public void retry() {
                            backupToGoogleDriveAccount();
                        }

                        @Override
                        public Unit getValue() {
                            retry();
                            return Unit.INSTANCE;
                        }
                    });
                } else {
                    openDropboxPath(path);
                }
            }
        } else if (location == Screen.PickFilesScreen) {
            List<String> paths = data.getStringList(ExtraKey.Paths);
            if (paths != null && !paths.isEmpty()) {
                String path = paths.get(0);
                if (ee.y(path, "com.google.android.apps.docs.storage", false, 2, null)
                        && !billingInteractor.canPurchase()) {
                    // Same gate as the folder case, but there is no storage-directory lookup
                    // before the account flow is scheduled.
                    runWhenAttached(new ValueSource<Unit>() {
                        public void retry() {
                            backupToGoogleDriveAccount();
                        }

                        @Override
                        public Unit getValue() {
                            retry();
                            return Unit.INSTANCE;
                        }
                    });
                } else {
                    // Any other file result is passed to openGoogleDrivePath.
                    openGoogleDrivePath(path);
                }
            }
        }
    }

    @Override
    public List<String> getSummaries() {
        return CollectionsKt.listOf("SSPr.BMDT", "SSPr.RMDT", "SSPr.CAPFMDT",
            "SSPr.PDT");
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case BackupDb:
                if (this.getGsContext().isFirstRun()) {
                    ViewMarker view = this.view;
                    if (view != null) {
                        view.showListDialog("SSPr.BMDT",
                            this.getLocalizer().getChooseBackupMethod(),
                            CollectionsKt.listOf(
                                    this.getLocalizer().getBackupRestoreFromFile(),
                                    this.getLocalizer().getBackupRestoreFromDropbox(),
                                    this.getLocalizer().getBackupRestoreFromGoogleDrive()
                            ), -1, null);
                    }
                } else {
                    backupToDropbox();
                }
                return true;
            case RestoreDb:
                if (this.getGsContext().isFirstRun()) {
                    ViewMarker view = this.view;
                    if (view != null) {
                        view.showListDialog("SSPr.RMDT",
                            this.getLocalizer().getChooseRestoreMethod(),
                            CollectionsKt.listOf(
                                this.getLocalizer().getBackupRestoreFromFile(),
                                this.getLocalizer().getBackupRestoreFromDropbox(),
                                this.getLocalizer().getBackupRestoreFromGoogleDrive()
                            ), -1, null);
                    }
                } else {
                    restoreFromDropbox();
                }
                return true;
            default:
                return super.onAction(action);
        }
    }

    @Override
    public void onStatusChanged(LoadState status, int errorCode) {
        Intrinsics.checkNotNullParameter(status, "status");
        if (status == LoadState.Loading) {
            ViewMarker view = this.view;
            if (view != null) {
                view.showDelegateDialog("SSPr.PDT", this,
                    getLocalizer().getLoadingInProgress(), false);
            }
        } else {
            if (progressDialog != null) {
                progressDialog.close();
            }
            if (status == LoadState.Showing) {
                ViewMarker view = this.view;
                if (view != null) {
                    ActivityUtil.showToast(view, getLocalizer().getBillingPurchasingFeatureSuccess());
                }
            } else if (status == LoadState.Idle
                    && errorCode != 65535) {
                ViewMarker view = this.view;
                if (view != null) {
                    ActivityUtil.showError(view, getLocalizer(),
                        errorCode);
                }
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        view = (ViewMarker) null;
        clearBackupDialog();
        clearRestoreDialog();
        clearConfirmDialog();
        clearProgressDialog();
    }

    @Override
    public void onInteractorChanged(BillingInteractor source, BillingInteractor.BillingState state) {
        StatusListener.Defaults.onInteractorChangedNoOp(this, source, state);
    }

    /**
     * Property references for the two lazy delegates: index 0 is dropboxSdk, which getDropboxSdk
     * reads, and index 1 is googleDriveSdk.
     */
    static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl dropboxSdkProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BackupPresenter.class),
                "dropboxSdk", "getDropboxSdk()Lru/garrimex/dropbox/DropboxSdk;");
        Reflection.property1(dropboxSdkProperty);
        properties[0] = dropboxSdkProperty;
        PropertyReference1Impl googleDriveSdkProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BackupPresenter.class),
                "googleDriveSdk", "getGoogleDriveSdk()Lru/garrimex/googlesdk/GoogleDriveSdk;");
        Reflection.property1(googleDriveSdkProperty);
        properties[1] = googleDriveSdkProperty;
        $$delegatedProperties = properties;
    }

    /**
     * Returns the app preferences, which the path actions use to record feature usage.
     */
    public static final AppPreferences2 access$getTaskService$p(BackupPresenter presenter) {
        return presenter.getAppPreferences();
    }

    /**
     * Returns getScope(), which the lazy delegates use to build their providers.
     */
    public static final AdsCreator access$getBillingInteractor$p(BackupPresenter presenter) {
        return presenter.getScope();
    }

    /**
     * Supplies the localizer for the toast texts in the path actions.
     */
    public static final Localizer access$getAppContext$p(BackupPresenter presenter) {
        return presenter.getLocalizer();
    }

    /**
     * May return null when no view is attached; every caller shown checks for that.
     */
    public static final ViewMarker access$getView$p(BackupPresenter presenter) {
        return presenter.view;
    }

    public static final void access$retryRestore(BackupPresenter presenter) {
        presenter.backupToGoogleDriveAccount();
    }
}
