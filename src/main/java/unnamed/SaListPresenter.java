/*
 * Manages the list screen. When a SearchResultsCallbacks view attaches, it shows progress and
 * subscribes to the interactor's songs flow. Each emitted pair carries a list and a title, and
 * each one passes through applyList: the current scroll state is saved, the data source gets the
 * title and fresh SongRecord objects, each BasePresenter delegate is told the list size, and the
 * content or the empty state is shown. onContentShown hands the saved scroll state back to the
 * view. detachView resets the subscription and drops the view, so the next attach loads again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the list loaded by the interactor. A load starts only for a SearchResultsCallbacks view, and only
 * while no subscription is open.
 */
public class SaListPresenter extends ListPresenter<SongRecord> {
    private final ListInteractor interactor;
    /**
     * Set together with the subscription and cleared on detach. It is the only view whose scroll
     * state is saved and restored.
     */
    private SearchResultsCallbacks listView2;
    private final MainRouter router;
    /**
     * Non-null while a load subscription is open. It is the guard that stops repeated attaches
     * from subscribing twice.
     */
    private Flaggable subscription;

    public SaListPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ListInteractor interactor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkParameterIsNotNull(gsContext, "gsContext");
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");
        Intrinsics.checkParameterIsNotNull(analytics, "analytics");
        Intrinsics.checkParameterIsNotNull(dbInteractor, "dbInteractor");
        Intrinsics.checkParameterIsNotNull(interactor, "interactor");
        Intrinsics.checkParameterIsNotNull(router, "router");
        this.interactor = interactor;
        this.router = router;
    }

    private final void applyList(List<SongRecord> list, String title) {
        // This runs before the items are replaced, so the view state reaches
        // interactor.saveScrollPos from the old content.
        onLoadData();
        query().setSections(title);
        ArrayDataSource<SongRecord> items = query();
        // Presizes the copy list to the source list's size. A source that is not a Collection gets
        // 10.
        ArrayList<SongRecord> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (SongRecord song : list) {
            // Each stored item is a new SongRecord built from the emitted one, so the data source
            // does not hold the emitted instances.
            copies.add(new SongRecord(song));
        }
        items.setItems(copies);
        ArrayList<BasePresenter> presenters = new ArrayList<>();
        for (Object delegate : getDelegates()) {
            if (delegate instanceof BasePresenter) {
                presenters.add((BasePresenter) delegate);
            }
        }
        for (BasePresenter basePresenter : presenters) {
            // Delegates receive the size of the emitted list, not query().getCount() after the
            // replacement.
            basePresenter.dismissView(list.size());
        }
        // An empty emitted list ends in showEmpty.
        if (query().getCount() > 0) {
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.attachView(view);
        if (this.subscription == null) {
            if (view instanceof SearchResultsCallbacks) {
                this.listView2 = (SearchResultsCallbacks) view;
                // Progress is shown before subscribing. Both the success path and the error path
                // then replace it.
                showProgress();
                this.subscription = this.interactor.getSongsFlow().subscribe(pair -> {
                    applyList((List<SongRecord>) pair.getFirst(), (String) pair.getSecond());
                    return Unit.INSTANCE;
                }, e -> {
                    LogExtensionsKt.logError(getLogger(), "Unexpected error in SaListPresenter", e);
                    // A failed load leaves the list showing the empty state. The subscription
                    // stays set until detach.
                    showEmpty();
                    return Unit.INSTANCE;
                });
            }
        }
        // Runs on every attach, whether or not a load was started. A null title shows nothing.
        if (view instanceof AuthorsView) {
            String title = this.interactor.getTitle();
            if (title != null) {
                ((AuthorsView) view).showAuthor(title);
            }
        }
    }

    @Override
    protected void onContentShown() {
        // Restores the state last saved by onLoadData. Nothing happens when none was saved or no
        // list view is attached.
        VersionTag version = this.interactor.getScrollPos();
        if (version != null) {
            ItemsView itemsView = this.listView2;
            if (itemsView != null) {
                itemsView.setItems(version);
            }
        }
    }

    @Override
    protected void onLoadData() {
        VersionTag items;
        ItemsView itemsView = this.listView2;
        // With no view or no state to save, the interactor keeps its earlier saved value.
        if (itemsView == null || (items = itemsView.getItems()) == null) {
            return;
        }
        this.interactor.saveScrollPos(items);
    }

    public final void selectItemAt(int position) {
        ArrayList<ToggleablePresenter> pages = new ArrayList<>();
        for (Object delegate : getDelegates()) {
            if (delegate instanceof ToggleablePresenter) {
                pages.add((ToggleablePresenter) delegate);
            }
        }
        // Only the ToggleablePresenter delegates are passed to e9.u. When it returns null, no
        // favorite is toggled.
        ToggleablePresenter page = (ToggleablePresenter) e9.u(pages);
        if (page != null) {
            page.toggleFavorite(position);
        }
    }

    @Override
    public void showSongRow(int gsTracks) {
        getAnalytics().trackAction("clk", "salp");
        // Passes the whole current item list and the tapped index, so the playlist opens at that
        // position.
        this.router.navigateToPlaylist(query().getItems(), gsTracks);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The interactor is destroyed after the base presenter has been torn down.
        this.interactor.destroy();
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        // Clearing the field after reset lets the next attach start a new load.
        this.subscription = null;
        this.listView2 = null;
    }
}
