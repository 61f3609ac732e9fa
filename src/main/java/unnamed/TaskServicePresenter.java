/*
 * Presenter that hands a single path to ItemService.searchItems and returns its integer result as
 * a Single.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

    public final class TaskServicePresenter extends BasePresenter3 {
        private final ItemService taskService;

        public TaskServicePresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, ItemService taskServiceInteractor) {
            super(gsContext, appPreferences, analytics);
            Intrinsics.checkNotNullParameter(gsContext, "gsContext");
            Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
            Intrinsics.checkNotNullParameter(analytics, "analytics");
            Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
            this.taskService = taskServiceInteractor;
        }

        public final Single<Integer> queueTask(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            // Wraps the path in a one-element list and passes null as the first argument and -1 as
            // the last.
            return taskService.searchItems(null, CollectionsKt.listOf(path), -1);
        }
    }
