/*
 * Lets the user register a folder. onAction sets a one-shot flag and passes the external storage
 * directory's name to the router's showText, and onScreenResult handles the answer from
 * PickFolderScreen. When the flag is set, the first returned path has its storage permission
 * checked and is passed to the folder repository's searchFolders. Each success is logged to
 * analytics with the folder's name. The flag is cleared after every PickFolderScreen result, so a
 * later result without a new onAction is ignored.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a virtual folder. onAction opens a path picker, and the chosen path comes back through
 * onScreenResult.
 */
public final class AddFolderPresenter extends BasePresenter2 {
    /**
     * Set only by onAction and cleared on the next PickFolderScreen result, so picker results this
     * presenter did not ask for are dropped.
     */
    private boolean awaitingFolderPick;
    private final FolderRepository interactor;
    private final ScreenViewCallbacks router;

    public AddFolderPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, FolderRepository interactor2, ScreenViewCallbacks router2) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor2, "interactor");
        Intrinsics.checkNotNullParameter(router2, "router");
        this.interactor = interactor2;
        this.router = router2;
    }

    @Override
    public void onStart2() {
        super.onStart2();
        AuthorsView authorsView = getView();
        if (authorsView != null) {
            // Marks AddVirtualFolder on the view through applyFilter; this is skipped when no view
            // is attached yet.
            authorsView.applyFilter(MenuAction.AddVirtualFolder, true);
        }
    }

    @Override
    public void onScreenResult(Screen location, TypedBundle data) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(data, "data");
        super.onScreenResult(location, data);
        if (location == Screen.PickFolderScreen && this.awaitingFolderPick) {
            List<String> paths = data.getStringList(ExtraKey.Paths);
            // Only the first path is used; a null or empty list or an empty first string skips
            // registration, but the flag is still cleared below.
            if (!(paths == null || paths.isEmpty()) && paths.get(0).length() != 0) {
                String newPath = paths.get(0);
                try {
                    // Access to the directory is taken before the folder is registered.
                    getGsContext().resolveStorageDir(newPath).checkPermission();
                    final class FolderAdded extends Lambda implements Function1 {
                        public final void handle(GsFolder folder) {
                            Intrinsics.checkNotNullParameter(folder, "folder");
                            AnalyticsLoggingKt.logStatistic(AddFolderPresenter.getAnalytics(AddFolderPresenter.this), "appendVirtFolder", folder.getName());
                        }

                        FolderAdded() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object p1) {
                            handle((GsFolder) p1);
                            return Unit.INSTANCE;
                        }
                    }
                    // The second argument is passed as true; the statistic is logged only through
                    // the success callback, with the resulting folder's name.
                    interactor.searchFolders(newPath, true).subscribeSuccess(new FolderAdded());
                } catch (ErrorCodeException e) {
                    LogExtensionsKt.logError(getLogger(), "Error", e);
                }
            }
            this.awaitingFolderPick = false;
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Any other action is left to the base presenter; true below tells the caller the action
        // was consumed.
        if (action != MenuAction.AddVirtualFolder) {
            return super.onAction(action);
        }
        this.awaitingFolderPick = true;
        String it = getGsContext().getExternalDir().getName2();
        this.router.showText(it);
        AnalyticsLoggingKt.logUsage(getAnalytics(), "FoldLF", "append_virtual_folder");
        return true;
    }

    /**
     * Static accessor through which FolderAdded reads the presenter's analytics.
     */
    public static final /* synthetic */ Analytics getAnalytics(AddFolderPresenter t1) {
        return t1.getAnalytics();
    }
}
