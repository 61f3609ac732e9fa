/*
 * Gives callers two operations. loadCount runs a song-count query as a Single on a worker chosen
 * by the repository, and loadTasks switches the item service on. Both fields are final, so the
 * class keeps no changing state of its own.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CountingDataSource extends BasePresenter3 {
   private final LibraryRepository dbInteractor;
   private final ItemService taskServiceInteractor;

   public CountingDataSource(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ItemService taskServiceInteractor) {
      super(gsContext, appPreferences, analytics);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
      this.dbInteractor = dbInteractor;
      this.taskServiceInteractor = taskServiceInteractor;
   }

   /**
    * Runs FolderSongCountQuery on the repository's selected worker. The task yields the song count for
    * folder 1.
    */
   public final Single<Integer> loadCount() {
      // A worker is asked for on every call, so repeated loads may run on different workers.
      TaskRunner3 worker = this.dbInteractor.selectWorker();
      return DbTaskFactory.INSTANCE.createUsTask(worker, Unit.INSTANCE, FolderSongCountQuery.INSTANCE);
   }

   public final Subscribable loadTasks() {
      // Always passes true, so calling it again enables again rather than toggling.
      return this.taskServiceInteractor.setEnabled(true);
   }
}
