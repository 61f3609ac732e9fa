/*
 * A save-to-file presenter for Author items that turns selected list positions into a
 * ShareEntity.Sas. It answers canSaveToFile from its selectionMode field. All its dependencies are
 * only null-checked and passed up to AbstractSaveFilePresenter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectableSongsPresenter extends AbstractSaveFilePresenter<Author> {
    private boolean selectionMode;


    public SelectableSongsPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final LibraryRepository dbInteractor, final SortableList<Author> dataSource, final NameSource interactor, final BillingController billingInteractor, final ItemService taskServiceInteractor, final Resettable2 router) {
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
    public ShareEntity buildSelection(final List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        // Sizes the result to the number of positions. The value 10 is only the fallback for
        // iterables that have no size.
        final int capacity = CollectionsKt.collectionSizeOrDefault(positions, 10);
        final ArrayList destination = new ArrayList<>(capacity);
        final Iterator<Integer> iterator = positions.iterator();
        while (iterator.hasNext()) {
            final int position = iterator.next().intValue();
            // Each position must index the data source, and its Author must carry a Guid, or
            // checkNotNull throws.
            final Guid guid = ((Author) this.getDataSource().getItem(position)).getGuid();
            Intrinsics.checkNotNull(guid);
            // The first component of each pair is null, so only the Guid identifies the item.
            // Order and duplicates in positions carry over: for example, [2, 0, 2] yields three
            // pairs.
            destination.add(new Pair<>(null, guid));
        }
        return new ShareEntity.Sas(destination);
    }


    @Override
    protected boolean canSaveToFile() {
        return this.selectionMode;
    }

}
