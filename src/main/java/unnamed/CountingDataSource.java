package unnamed;

public final class CountingDataSource extends BasePresenter3 {
   private final LibraryRepository dbInteractor;
   private final ItemService taskServiceInteractor;

   public CountingDataSource(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ItemService taskServiceInteractor) {
      super(gsContext, appPreferences, analytics);
      Intrinsics.e(gsContext, "gsContext");
      Intrinsics.e(appPreferences, "appPreferences");
      Intrinsics.e(analytics, "analytics");
      Intrinsics.e(dbInteractor, "dbInteractor");
      Intrinsics.e(taskServiceInteractor, "taskServiceInteractor");
      this.dbInteractor = dbInteractor;
      this.taskServiceInteractor = taskServiceInteractor;
   }

   /**
    * Runs CountQuery on the repository's selected worker. The task yields the song count for
    * folder 1.
    */
   public final ValueTask<Integer> loadCount() {
      TaskRunner3 worker = this.dbInteractor.selectWorker();
      return DbTaskFactory.INSTANCE.createUsTask(worker, UnitValue.INSTANCE, CountQuery.INSTANCE);
   }

   /**
    * Enables the item service and returns the Subscribable it gives back.
    */
   public final Subscribable loadTasks() {
      return this.taskServiceInteractor.setEnabled(true);
   }
}
