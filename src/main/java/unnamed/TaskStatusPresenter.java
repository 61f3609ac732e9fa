/*
 * Passes four shared dependencies up to BasePresenter2 and stores one more, the ItemService, for
 * this class's own use.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A settings delegate over the item service's tasks.
 */
public final class TaskStatusPresenter extends BasePresenter2 {
    private final ItemService taskServiceInteractor;

    public TaskStatusPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
            ItemService taskServiceInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        // Fails at construction on a null service, before the field is set, so
        // taskServiceInteractor is never null afterwards.
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        this.taskServiceInteractor = taskServiceInteractor;
    }
}
