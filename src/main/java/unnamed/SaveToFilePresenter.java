/*
 * Adds a menu action that exports favourites to a folder. Choosing it clears the selection, passes
 * the downloads folder's name to the router and sets awaitingFolderPick. A PickFolderScreen result
 * that arrives with the flag set clears the flag and exports the favourites to the first chosen
 * path as a folder export. Success shows the saved message with the full path and failure shows
 * the error, both on saveView. The static accessors let the local callback classes reach the
 * localizer and that view.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SaveToFilePresenter extends BasePresenter2 {
    private final ItemService taskServiceInteractor;
    private final Resettable2 router;

    /**
     * Set only when the attached view is an ItemsView; it is null otherwise and after detachView,
     * and then the export callbacks show nothing.
     */
    private ItemsView saveView;
    /**
     * Marks that a folder pick was started from the menu action; onScreenResult checks it.
     */
    private boolean awaitingFolderPick;

    public SaveToFilePresenter(GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            ItemService taskServiceInteractor,
            Resettable2 router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.taskServiceInteractor = taskServiceInteractor;
        this.router = router;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof ItemsView) {
            this.saveView = (ItemsView) view;
        }
    }

    @Override
    public void onStart2() {
        super.onStart2();
        AuthorsView view = getView();
        if (view != null) {
            // The action is enabled again every time the screen's menu is created.
            view.applyFilter(MenuAction.SaveToFileFavs, true);
        }
    }

    @Override
    public void onScreenResult(Screen location, TypedBundle data) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(data, "data");
        super.onScreenResult(location, data);
        if (location == Screen.PickFolderScreen && this.awaitingFolderPick) {
            // Cleared before the path check, so an empty or missing list also ends the wait.
            this.awaitingFolderPick = false;
            List<String> list = data.getStringList(ExtraKey.Paths);
            // Only the first chosen path is used; any further paths are ignored.
            if (list != null && !list.isEmpty()) {
                String s = list.get(0);
                final class FullPathHandler extends Lambda implements Function1<String, Unit> {
                    public final void onPathSelected(String fullPath) {
                        Intrinsics.checkNotNullParameter(fullPath, "fullPath");
                        // Read when the export finishes, so a view that was detached in the
                        // meantime gets no message.
                        ItemsView view = SaveToFilePresenter.getSaveView(SaveToFilePresenter.this);
                        if (view != null) {
                            // The path is appended in parentheses: with fullPath /x/favs, the
                            // toast ends in " (/x/favs)".
                            ActivityUtil.showToast(view, SaveToFilePresenter.getScreenContext(SaveToFilePresenter.this).getFileSaved() + " (" + fullPath + ")");
                        }
                    }

                    FullPathHandler() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object value) {
                        onPathSelected((String) value);
                        return Unit.INSTANCE;
                    }

                }

                final class ErrorHandler extends Lambda implements Function1<Exception, Unit> {
                    public final void onError(Exception error) {
                        Intrinsics.checkNotNullParameter(error, "error");
                        ItemsView view = SaveToFilePresenter.getSaveView(SaveToFilePresenter.this);
                        if (view != null) {
                            ActivityUtil.showError(view, SaveToFilePresenter.getScreenContext(SaveToFilePresenter.this), error, false);
                        }
                    }

                    ErrorHandler() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object value) {
                        onError((Exception) value);
                        return Unit.INSTANCE;
                    }

                }

                // Exports the Favourites entity as type EFolder to the chosen path; the success
                // handler receives the full path as a string.
                this.taskServiceInteractor.exportItem(ShareEntity.Favourites.INSTANCE, s, ExportType.EFolder).subscribe(new FullPathHandler(), new ErrorHandler());
            }
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case SaveToFileFavs:
                if (this.saveView != null) {
                    this.saveView.clearSelection();
                }
                this.router.showText(getGsContext().getDownloadsDir().getName2());
                // Set after routing; PickFolderScreen results are ignored until this is true.
                this.awaitingFolderPick = true;
                AnalyticsLoggingKt.logUsage(getAnalytics(), "FALF", "saveToFolderAMV");
                return true;
            default:
                return super.onAction(action);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        this.saveView = null;
    }

    /**
     * Static accessors that the local handler classes use to reach the localizer and saveView.
     */
    public static final Localizer getScreenContext(SaveToFilePresenter presenter) {
        return presenter.getLocalizer();
    }

    public static final ItemsView getSaveView(SaveToFilePresenter presenter) {
        return presenter.saveView;
    }

}
