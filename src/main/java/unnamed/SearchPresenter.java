/*
 * Presenter for an item list that adds a go-to-author command. When the selection changes it calls
 * applySort on the view with GoToAuthor, passing true only when exactly one item is selected and
 * it has an author; performing GoToAuthor clears the selection and navigates to the first selected
 * item's author. The items view is held only while attached, and only when the attached view is an
 * ItemsView.
 */
package unnamed;

import java.util.List;

public final class SearchPresenter extends AuthorRouterPresenter {
    private final SortableList<Item> dataSource;
    private ItemsView view2;

    public SearchPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final LibraryRepository dbInteractor, final SortableList<? extends Item> sortableList, final ItemSelectListener itemSelectListener) {
        super(gsContext, appPreferences, analytics, dbInteractor, itemSelectListener);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(sortableList, "dataSource");
        wb.e(itemSelectListener, "router");
        // The unchecked cast lets the list be read as Item; this class only reads from it.
        this.dataSource = (SortableList<Item>) sortableList;
    }

    @Override
    public void attachView(final DialogView dialogView) {
        wb.e(dialogView, "view");
        super.attachView(dialogView);
        // A view that is not an ItemsView leaves view2 null, so the selection clear in
        // performAction is skipped.
        if (dialogView instanceof ItemsView) {
            this.view2 = (ItemsView)dialogView;
        }
    }

    @Override
    public void onPositionsChanged(final List<Integer> list) {
        wb.e(list, "positions");
        super.onPositionsChanged(list);
        final AuthorsView authorsView = this.getView();
        if (authorsView != null) {
            // E.g. positions [3] whose item has an author gives true; [3, 5] or an item without
            // author gives false, and an empty list gives false without reading the data source.
            authorsView.applySort(ItemAction.GoToAuthor, list.size() == 1 && this.dataSource.getItem(((Number)list.get(0)).intValue()).getAuthor() != null);
        }
    }

    @Override
    public void performAction(final ItemAction itemAction, final List<Integer> list) {
        wb.e(itemAction, "action");
        wb.e(list, "positions");
        super.performAction(itemAction, list);
        // super.performAction runs first for every action; for GoToAuthor the positions list must
        // be non-empty, since its first entry is read.
        if (itemAction == ItemAction.GoToAuthor) {
            final ItemsView view2 = this.view2;
            if (view2 != null) {
                view2.clearSelection();
            }
            this.navigateToAuthor(this.dataSource.getItem(((Number)list.get(0)).intValue()).getAuthor());
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing view2 on detach keeps performAction from calling a detached view.
        this.view2 = null;
    }
}
