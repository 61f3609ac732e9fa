/*
 * Presenter for a list of folders. It passes its collaborators to the item-list base class and
 * turns selected list positions into a playlists share request. Sharing is always allowed because
 * the selectable flag is fixed at true in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.jetbrains.annotations.NotNull;

public final class TrackListPresenter extends BaseItemListPresenter<GsFolder> {

   /**
    * Final and set only to true, so canShare never returns false.
    */
   private final boolean selectable;

   public TrackListPresenter(
      @NotNull GsContext gsContext,
      @NotNull AppPreferences2 appPreferences,
      @NotNull Analytics analytics,
      @NotNull LibraryRepository dbInteractor,
      @NotNull SortableList<GsFolder> dataSource,
      @NotNull SelectionRouter interactor,
      @NotNull BillingController billingInteractor,
      @NotNull ListView2 router) {
      super(gsContext, appPreferences, analytics, dbInteractor, dataSource, interactor, billingInteractor, router);
      wb.e(gsContext, "gsContext");
      wb.e(appPreferences, "appPreferences");
      wb.e(analytics, "analytics");
      wb.e(dbInteractor, "dbInteractor");
      wb.e(dataSource, "dataSource");
      wb.e(interactor, "interactor");
      wb.e(billingInteractor, "billingInteractor");
      wb.e(router, "router");
      this.selectable = true;
   }

   /**
    * Logs a usage event, then maps each position to the id of the folder at that position in the
    * data source, keeping position order. Example: positions [0, 2] give Playlists holding the ids
    * of items 0 and 2. An empty list gives an empty Playlists.
    */
   @Override
   @NotNull
   public ShareEntity createShareRequest(@NotNull List<Integer> positions) {
      wb.e(positions, "positions");
      AnalyticsLoggingKt.logUsage(this.getAnalytics(), "SALFB", "sharePLS");
      ArrayList<Integer> ids = new ArrayList<>(e9.i(positions, 10));
      Iterator<Integer> iterator = positions.iterator();

      while(iterator.hasNext()) {
         int pos = ((Number)iterator.next()).intValue();
         ids.add(((GsFolder)this.getDataSource().getItem(pos)).getId());
      }

      return new ShareEntity.Playlists(ids);
   }

   /**
    * Reports the fixed selectable flag.
    */
   @Override
   protected boolean canShare() {
      return this.selectable;
   }
}
