/*
 * Supplies the share name as a Single. It packs the share entity with the localized root-menu
 * playlists label and favourites label. It then hands them, with ShareTextFunction, to
 * DbTaskFactory to run on the worker chosen by the library repository.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ShareTextInteractor extends BasePresenter3 implements NameSource {

   private final LibraryRepository dbInteractor;

   public ShareTextInteractor(@NotNull GsContext gsContext, @NotNull AppPreferences2 appPreferences, @NotNull Analytics analytics, @NotNull LibraryRepository dbInteractor) {
      super(gsContext, appPreferences, analytics);
      wb.e(gsContext, "gsContext");
      wb.e(appPreferences, "appPreferences");
      wb.e(analytics, "analytics");
      wb.e(dbInteractor, "dbInteractor");
      this.dbInteractor = dbInteractor;
   }

   /**
    * Both localized labels are read when observeName is called, not when the Single later runs.
    */
   @Override
   @NotNull
   public Single<String> observeName(@NotNull ShareEntity shareItems) {
      wb.e(shareItems, "shareItems");
      return DbTaskFactory.INSTANCE.createUsTask(this.dbInteractor.selectWorker(), new p8<>(shareItems, this.getLocalizer().getRootMenuPlaylists(), this.getLocalizer().getFavourites()), ShareTextFunction.INSTANCE);
   }
}
