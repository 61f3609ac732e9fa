/*
 * Turns selected list positions into a share payload of song and author guid pairs, and allows
 * saving to file only when the multiSelect flag is set. Everything else comes from the save-file
 * base presenter, which receives all of the constructor's dependencies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionPresenter extends AbstractSaveFilePresenter<SongRecord> {
    private boolean multiSelect;

    public SelectionPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> dataSource, NameSource interactor, BillingController billingInteractor, ItemService taskServiceInteractor, Resettable2 router) {
        super(gsContext, appPreferences, analytics, dbInteractor, dataSource, interactor, billingInteractor, taskServiceInteractor, router);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
    }

    @Override
    public ShareEntity buildSelection(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        // Capacity is the number of positions; the output follows the order of the positions, and
        // a repeated position adds the same pair twice.
        List selection = new ArrayList(CollectionsKt.collectionSizeOrDefault(positions, 10));
        for (int position : positions) {
            SongRecord song = (SongRecord) getDataSource().getItem(position);
            // Each pair holds the raw song guid first and the author guid second, e.g. positions
            // [2, 0] give the pair for item 2, then the pair for item 0.
            selection.add(new Pair(song.getRawSongGuid(), song.getAuthorGuid()));
        }
        return new ShareEntity.Sas(selection);
    }

    @Override
    protected boolean canSaveToFile() {
        // multiSelect starts false in a new presenter.
        return this.multiSelect;
    }
}
