/*
 * Base presenter for selectable item lists that gates a share action. Each change of selected
 * positions recomputes whether sharing is offered and pushes that flag to the view. A share
 * request takes one of two paths. When the subclass's canShare is true and billing is not
 * connected, it runs the router's refresh4. Otherwise it builds a share entity through the
 * subclass, turns it into a uri via the selection router and shows it. The items view is held only
 * between attachView and detachView, so every use checks it for null.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseItemListPresenter<E> extends BasePresenter2 {
    private final SortableList<E> dataSource;
    private final SelectionRouter interactor;
    private final BillingController billingInteractor;
    private ItemsView view6;
    private final ListView2 router;

    public BaseItemListPresenter(
            @NotNull GsContext gsContext,
            @NotNull AppPreferences2 appPreferences,
            @NotNull Analytics analytics,
            @NotNull LibraryRepository dbInteractor,
            @NotNull SortableList<? extends E> dataSource,
            @NotNull SelectionRouter interactor,
            @NotNull BillingController billingInteractor,
            @NotNull ListView2 router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        // Unchecked cast of the wildcard source; this class itself only reads items from it.
        this.dataSource = (SortableList<E>)dataSource;
        this.interactor = interactor;
        this.billingInteractor = billingInteractor;
        this.router = router;
    }

    @Override
    public void attachView(@NotNull DialogView view) {
        super.attachView(view);
        if (view instanceof ItemsView)
            view6 = (ItemsView) view;
    }

    protected final SortableList<E> getDataSource() {
        return dataSource;
    }

    protected abstract boolean canShare();

    @Override
    public void onPositionsChanged(@NotNull List<Integer> selItems) {
        super.onPositionsChanged(selItems);
        // Holds the first selected position whose item is an Item with a hidden author; any such
        // position disables sharing.
        Integer found = null;
        for (int pos : selItems) {
            E item = getDataSource().getItem(pos);
            Item songItem = item instanceof Item ? (Item) item : null;
            Author author = songItem == null ? null : songItem.getAuthor();
            if (author == null ? false : author.isHidden()) {
                found = pos;
                break;
            }
        }
        // Sharing is offered only when no hidden author is selected and, if canShare is true, only
        // after a purchase. For example, canShare true and not purchased gives false.
        boolean avail = found == null && (!canShare() || billingInteractor.isPurchased());
        AuthorsView view = getView();
        if (view != null) {
            view.applySort(ItemAction.ShareItems, avail);
        }
    }

    @Override
    public void onItemAction(@NotNull ItemAction action, @NotNull List<Integer> selItems) {
        super.onItemAction(action, selItems);
        if (action == ItemAction.ShareItems) {
            // With canShare true and billing not connected, no share is built: refresh4 runs
            // instead, and an ErrorCodeException from it is shown by its code on the items view.
            if (canShare() && !billingInteractor.isConnected()) {
                try {
                    // Lets the catch below compile for the router's error
                    if (false) {
                        throw (ErrorCodeException) null;
                    }
                    router.refresh4();
                } catch (ErrorCodeException errorException) {
                    ItemsView view = this.view6;
                    if (view != null)
                        ActivityUtil.showError(view, getLocalizer(), errorException.getErrorCode());
                }
            } else {
                ShareEntity entity = createShareRequest(selItems);
                UriWrapper uri = interactor.createSelection(entity);
                AnalyticsLoggingKt.logUsage(getAnalytics(), "BSIA", "shareART");
                ItemsView view = this.view6;
                if (view != null)
                    view.clearSelection();
                router.showItems(uri);
            }
        }
    }

    @NotNull
    public abstract ShareEntity createShareRequest(@NotNull List<Integer> ids);

    @Override
    public void detachView() {
        super.detachView();
        this.view6 = null;
    }

}
