/*
 * Adds an edit-song action to a song list: the action is offered only while exactly one position
 * is selected, and performing it loads a copy of that SongRecord through the CopyPresenter and
 * hands the loaded record to the router's onItemOpened. The attached view is kept as an ItemsView
 * so its selection can be cleared first. Each accepted edit also logs a usage event.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SongListPresenter3 extends BasePresenter2 {
    private final SortableList<SongRecord> dataSource;
    private final CopyPresenter interactor;
    private final MainRouter router;
    /**
     * Set only when the attached view is an ItemsView and cleared in detachView; while null there
     * is no selection to clear.
     */
    private ItemsView songListView;

    public SongListPresenter3(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> dataSource, CopyPresenter interactor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.dataSource = dataSource;
        this.interactor = interactor;
        this.router = router;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.songListView = null;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof ItemsView) {
            this.songListView = (ItemsView) view;
        }
    }

    @Override
    public void onPositionsChanged(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        super.onPositionsChanged(positions);
        AuthorsView view = getView();
        if (view == null) {
            return;
        }
        // The second argument is true only for a single position; for example two selected rows
        // give false.
        view.applySort(ItemAction.EditSong, positions.size() == 1);
    }

    @Override
    public void performAction(ItemAction itemAction, List<Integer> positions) {
        Intrinsics.checkNotNullParameter(itemAction, "action");
        Intrinsics.checkNotNullParameter(positions, "positions");
        super.performAction(itemAction, positions);
        // Super handles every action first; this presenter acts only on EditSong with one
        // position, so EditSong with three positions does nothing here.
        if (itemAction != ItemAction.EditSong || positions.size() != 1) {
            return;
        }
        ItemsView itemsView = this.songListView;
        if (itemsView != null) {
            itemsView.clearSelection();
        }
        // Only a success callback is supplied, so the router is called only when the copy loads;
        // the usage event below is logged regardless of the load's outcome.
        this.interactor.loadCopy(this.dataSource.getItem(positions.get(0).intValue())).subscribeSuccess(new Function1<SongRecord, Unit>() {
            @Override
            public Unit invoke(SongRecord fullSa) {
                Intrinsics.checkNotNullParameter(fullSa, "fullSa");
                SongListPresenter3.this.router.onItemOpened(fullSa);
                return Unit.INSTANCE;
            }
        });
        AnalyticsLoggingKt.logUsage(getAnalytics(), "AuthLF", "save_to_file");
    }
}
