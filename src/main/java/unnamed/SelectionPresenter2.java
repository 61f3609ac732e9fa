/*
 * List presenter for song records whose share request is built from selected positions. Each
 * position is read from the data source and turned into a (raw song guid, author guid) pair, and
 * the pairs are wrapped in ShareEntity.Sas. Sharing is gated by canShare, which returns the
 * selectionMode flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionPresenter2 extends BaseItemListPresenter<SongRecord> {
   /**
    * Read by canShare; starts false.
    */
   private boolean selectionMode;

   public SelectionPresenter2(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> dataSource, SelectionRouter interactor, BillingController billingInteractor, ListView2 router) {
      super(gsContext, appPreferences, analytics, dbInteractor, dataSource, interactor, billingInteractor, router);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      Intrinsics.checkNotNullParameter(interactor, "interactor");
      Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
      Intrinsics.checkNotNullParameter(router, "router");
   }

   @Override
   public ShareEntity createShareRequest(List<Integer> positions) {
      Intrinsics.checkNotNullParameter(positions, "positions");
      // The destination list is presized to the number of positions.
      ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(positions, 10));
      Iterator<Integer> iterator = positions.iterator();

      while(iterator.hasNext()) {
         // Positions are looked up in the current data source in the given order; duplicates are
         // kept, so a position listed twice yields two equal pairs.
         int position = ((Number)iterator.next()).intValue();
         SongRecord song = (SongRecord)this.getDataSource().getItem(position);
         destination.add(new Pair(song.getRawSongGuid(), song.getAuthorGuid()));
      }

      return new ShareEntity.Sas(destination);
   }

   @Override
   protected boolean canShare() {
      return this.selectionMode;
   }
}
