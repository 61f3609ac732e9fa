/*
 * Adds a sync-with-server menu entry to an authors list. updateMenu always shows it for the Main
 * list; for Fav and My it shows it only when the stored sync email is non-empty, and for any other
 * list type it hides it. onAction handles that entry by calling setEnabled(false) on the item
 * service, subscribing with a no-op first callback and an error handler that shows errors on the
 * view, then logging usage. Every other action goes to the base presenter.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SyncPresenter extends BasePresenter {
    private final LibraryRepository.AuthorsListType type;
    private final ItemService taskService;

    public SyncPresenter(
            GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            LibraryRepository.AuthorsListType type,
            ItemService taskServiceInteractor
    ) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        this.type = type;
        this.taskService = taskServiceInteractor;
    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        boolean show;
        switch (this.type) {
            case Fav:
            case My:
                // A non-empty stored sync email is the only condition checked for these two list
                // types.
                show = getAppPreferences().getEmailForSync().length() > 0;
                break;
            case Main:
                show = true;
                break;
            default:
                show = false;
                break;
        }

        // getView can return null; the computed visibility is then not applied to any view.
        AuthorsView view = getView();
        if (view != null)
            view.applyFilter(MenuAction.SyncWithServer, show);
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action == MenuAction.SyncWithServer) {
            final class SyncErrorHandler extends Lambda implements Function1 {
                SyncErrorHandler() {
                    super(1);
                }

                public final void onError(Exception error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    // The view is fetched when the error arrives, not when the action started, and
                    // the error is dropped if no view is present then.
                    AuthorsView view = getView();
                    if (view != null) {
                        ActivityUtil.showError(view, getLocalizer(), error, true);
                    }
                }

                @Override
                public Object invoke(Object error) {
                    this.onError((Exception) error);
                    return Unit.INSTANCE;
                }
            }

            // The request result reaches the callbacks passed to subscribeWithError; success does
            // nothing, and errors are shown with the true flag through ActivityUtil.
            taskService.setEnabled(false).subscribeWithError(NoOpAction.INSTANCE, new SyncErrorHandler());
            AnalyticsLoggingKt.logUsage(getAnalytics(), "AuthLF", "sync_with_server");
            // Returns true to mark the action as handled even though the request result arrives
            // later through the callbacks.
            return true;
        }
        return super.onAction(action);
    }

}
