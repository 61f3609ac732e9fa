package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stops the running task of the item service when the user leaves the app.
 */
public final class TaskStatusPresenter extends BasePresenter2 {
    private final ItemService taskServiceInteractor;

    public TaskStatusPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
            ItemService taskServiceInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        this.taskServiceInteractor = taskServiceInteractor;
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action == MenuAction.QuitApp) {
            taskServiceInteractor.cancel();
        }
        return false;
    }
}
