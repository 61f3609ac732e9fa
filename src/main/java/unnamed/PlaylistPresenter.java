package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Save-to-file presenter for events. Multi-select is always on.
 */
public final class PlaylistPresenter extends AbstractSaveFilePresenter<GsFolder> {
    private final boolean multiSelect;

    public PlaylistPresenter(AppContext gsContext,
                             AppPreferences2 appPreferences,
                             Analytics analytics,
                             LibraryRepository dbInteractor,
                             SortableList<GsFolder> dataSource,
                             NameSource interactor,
                             BillingInteractor billingInteractor,
                             SongTaskService taskServiceInteractor,
                             Resettable2 router) {
        super(gsContext, appPreferences, analytics, dbInteractor, dataSource, interactor, billingInteractor, taskServiceInteractor, router);
        this.multiSelect = true;
    }

    @Override 
    public ShareEntity buildSelection(List<Integer> list) {
        wb.e(list, "positions");
        AnalyticsLog.logUsage(getAnalytics(), "FLF", "savePLS");
        List arrayList = new ArrayList(ArrayUtils.countOf(list, 10));
        for (int intValue : list) {
            arrayList.add(((GsFolder) getDataSource().getItem(intValue)).getId());
        }
        return new ShareEntity.Playlists(arrayList);
    }

    @Override 
    protected boolean canSaveToFile() {
        // Always true, because multiSelect is set only in the constructor.
        return this.multiSelect;
    }
}
