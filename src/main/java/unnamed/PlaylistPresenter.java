/*
 * Save-to-file presenter over folders. It turns selected list positions into the folders' ids for
 * sharing and reports file saving as allowed through a flag fixed to true in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistPresenter extends AbstractSaveFilePresenter<GsFolder> {
    private final boolean multiSelect;

    public PlaylistPresenter(GsContext gsContext,
                             AppPreferences2 appPreferences,
                             Analytics analytics,
                             LibraryRepository dbInteractor,
                             SortableList<GsFolder> dataSource,
                             NameSource interactor,
                             BillingController billingInteractor,
                             ItemService taskServiceInteractor,
                             Resettable2 router) {
        super(gsContext, appPreferences, analytics, dbInteractor, dataSource, interactor, billingInteractor, taskServiceInteractor, router);
        this.multiSelect = true;
    }

    @Override 
    public ShareEntity buildSelection(List<Integer> list) {
        wb.e(list, "positions");
        AnalyticsLoggingKt.logUsage(getAnalytics(), "FLF", "savePLS");
        // The list is presized to the number of positions. Each position is looked up in the data
        // source and cast to GsFolder, so positions [2, 0] yield the ids of items 2 and 0 in that
        // order.
        List arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (int intValue : list) {
            arrayList.add(((GsFolder) getDataSource().getItem(intValue)).getId());
        }
        return new ShareEntity.Playlists(arrayList);
    }

    @Override 
    protected boolean canSaveToFile() {
        // Always true, because the constructor sets the flag and nothing else assigns it.
        return this.multiSelect;
    }
}
