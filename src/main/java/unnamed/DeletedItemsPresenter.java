/*
 * Presenter for a list of deleted items that handles one action, RestoreItems. onPositionsChanged
 * passes the view a flag for that action based on the authors of the selected items. performAction
 * collects the selected items' authors, hands them to the item service and clears the view
 * selection at once. The chosen positions stay in selectedPositions until the asynchronous success
 * callback passes them to the view and resets them, switching to the no-data text when the list
 * has become empty; failures are shown as errors on the view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeletedItemsPresenter extends BasePresenter2 {
    /**
     * Positions from the last restore request; empty before any request and after each successful
     * one.
     */
    private List<Integer> selectedPositions;
    /**
     * Set only when the attached view is an ItemsView and cleared in detachView, so every use
     * checks it for null.
     */
    private ItemsView deletedItemsView;
    private final SortableList<Item> dataSource;
    private final ItemService taskService;

    public DeletedItemsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<? extends Item> dataSource, ItemService taskServiceInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        // Unchecked narrowing of the element type; dataSource is only read from here.
        this.dataSource = (SortableList<Item>) dataSource;
        this.taskService = taskServiceInteractor;
        this.selectedPositions = CollectionsKt.emptyList();
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof ItemsView) {
            this.deletedItemsView = (ItemsView) view;
        }
    }

    /**
     * Runs after a successful restore: the stored positions go to setSelectedIds and are then
     * reset, and when no items remain the List state is hidden and the NoDataText state shown.
     * With no view attached the positions are still reset.
     */
    private final void clearSelectionState() {
        ItemsView itemsView = this.deletedItemsView;
        if (itemsView != null) {
            itemsView.setSelectedIds(this.selectedPositions);
        }
        this.selectedPositions = CollectionsKt.emptyList();
        if (this.dataSource.getCount() == 0) {
            ItemsView itemsView2 = this.deletedItemsView;
            if (itemsView2 != null) {
                itemsView2.showActions(ListViewState.List, false);
            }
            ItemsView itemsView3 = this.deletedItemsView;
            if (itemsView3 != null) {
                itemsView3.showActions(ListViewState.NoDataText, true);
            }
        }
    }

    public final SortableList<Item> getDataSource() {
        return this.dataSource;
    }

    @Override
    public void onPositionsChanged(List<Integer> selectedIds) {
        Intrinsics.checkNotNullParameter(selectedIds, "selectedIds");
        super.onPositionsChanged(selectedIds);
        Object obj = null;
        Iterator<Integer> iterator = selectedIds.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Integer element = iterator.next();
            int pos = element.intValue();
            Item item = (Item) getDataSource().getItem(pos);
            Item item2 = item instanceof Item ? item : null;
            // A missing item, author or flag counts as not hidden
            Boolean hidden = null;
            if (item2 != null) {
                Author it = item2.getAuthor();
                if (it != null) {
                    hidden = it.isHidden();
                }
            }
            if (hidden == null || !hidden.booleanValue()) {
                obj = element;
                break;
            }
        }
        Integer firstOneHidden = (Integer) obj;
        AuthorsView view = getView();
        if (view != null) {
            view.applySort(ItemAction.RestoreItems, firstOneHidden == null);
        }
    }

    @Override
    public void performAction(ItemAction action, List<Integer> selectedIds) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(selectedIds, "selectedIds");
        super.performAction(action, selectedIds);
        switch(action){
            case RestoreItems: {
                // Stored before the asynchronous call so the success callback can report these
                // positions even though the view selection is cleared right after subscribing.
                this.selectedPositions = selectedIds;
                // Capacity equals the selection size; one author is added per position in
                // selection order, and an item without an author contributes null.
                ArrayList<Author> authors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedIds, 10));
                Iterator<Integer> iterator = selectedIds.iterator();
                while (iterator.hasNext()) {
                    int pos = iterator.next().intValue();
                    authors.add(this.dataSource.getItem(pos).getAuthor());
                }
                final class RestoreSuccessCallback extends Lambda implements Function1<TypedBundle, Unit> {
                    RestoreSuccessCallback() {
                        super(1);
                    }

                    public final void onRestored(TypedBundle it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        DeletedItemsPresenter.this.clearSelectionState();
                    }

                    @Override
                    public Unit invoke(TypedBundle typedBundle) {
                        onRestored(typedBundle);
                        return Unit.INSTANCE;
                    }
                }
                final class RestoreErrorCallback extends Lambda implements Function1<Exception, Unit> {
                    RestoreErrorCallback() {
                        super(1);
                    }

                    public final void onRestoreError(Exception error) {
                        Intrinsics.checkNotNullParameter(error, "error");
                        // On failure the selection state is not reset; the error is shown only if
                        // a view is still attached.
                        ItemsView it = DeletedItemsPresenter.this.deletedItemsView;
                        if (it != null) {
                            ActivityUtil.showError(it, DeletedItemsPresenter.this.getLocalizer(), error, true);
                        }
                    }

                    @Override
                    public Unit invoke(Exception exception) {
                        onRestoreError(exception);
                        return Unit.INSTANCE;
                    }
                }
                this.taskService.getItemsByIds(authors).subscribe(new RestoreSuccessCallback(), new RestoreErrorCallback());
                // The view selection is cleared without waiting for the result.
                ItemsView it = this.deletedItemsView;
                if (it != null) {
                    it.clearSelection();
                }
                AnalyticsLoggingKt.logUsage(getAnalytics(), "AuthLF", "restore");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void detachView() {
        // The reference is dropped after the superclass detach, so callbacks arriving later no
        // longer update the detached view.
        super.detachView();
        this.deletedItemsView = null;
    }
}
