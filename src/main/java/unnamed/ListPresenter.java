/*
 * Base presenter for list screens that owns an ArrayDataSource of items. While an ItemsView is
 * attached, it switches that view between list, empty-text and progress states. The view reference
 * is set in attachView only for an ItemsView and cleared in detachView, so each view-touching
 * method checks it for null and does nothing when no view is attached. Subclasses hook in through
 * onLoadData, called after detach, and onContentShown, called at the end of showContent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ListPresenter<T> extends CompositePresenter implements ResultSource<T> {

    /**
     * Created once in the constructor; query returns this same instance every time.
     */
    private final ArrayDataSource<T> items;
    private ItemsView listView;

    public ListPresenter(GsContext gsContext,
                         AppPreferences2 appPreferences,
                         Analytics analytics,
                         LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        items = new ArrayDataSource<T>();
    }

    protected void onLoadData() {}

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        if (view instanceof ItemsView) {
            listView = (ItemsView)view;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        listView = null;
    }

    @Override
    public void detach() {
        // onLoadData runs only after the parent class has finished its own detach.
        super.detach();
        onLoadData();
    }

    @Override
    public ArrayDataSource<T> query() {
        return items;
    }

    @Override
    public void showScrollPosition(int position) {
        ItemsView view = listView;
        if (view == null) {
            return;
        }
        if (!view.isBusy()) {
            return;
        }
        view.showError(position);
        view.showEmpty();
    }

    protected void onContentShown() {}

    /**
     * Refreshes the view, makes the list the only visible one of the three states, then calls
     * onContentShown.
     */
    protected final void showContent() {
        ItemsView view = listView;
        if (view == null) {
            return;
        }
        view.refresh();
        view.showActions(ListViewState.List, true);
        view.showActions(ListViewState.NoDataText, false);
        view.showActions(ListViewState.Progress, false);
        onContentShown();
    }

    /**
     * Like showContent and showProgress, this sets exactly one of the three ListViewState flags to
     * true, but it neither refreshes nor calls a hook.
     */
    protected final void showEmpty() {
        ItemsView view = listView;
        if (view == null) {
            return;
        }
        view.showActions(ListViewState.List, false);
        view.showActions(ListViewState.NoDataText, true);
        view.showActions(ListViewState.Progress, false);
    }

    protected final void showProgress() {
        ItemsView view = listView;
        if (view == null) {
            return;
        }
        view.showActions(ListViewState.List, false);
        view.showActions(ListViewState.NoDataText, false);
        view.showActions(ListViewState.Progress, true);
    }

    @Override
    public void showSongRow(int index) {
        // Forward to every delegate that can scroll to a song row
        List<Object> views = new ArrayList<>();
        // Matching delegates are gathered into a separate list before any showSongRow call;
        // delegates that are not ScrollableView are skipped.
        for (Object delegate : getDelegates()) {
            if (delegate instanceof ScrollableView) {
                views.add(delegate);
            }
        }
        Iterator<Object> iterator = views.iterator();
        while (iterator.hasNext()) {
            ((ScrollableView) iterator.next()).showSongRow(index);
        }
    }

    @Override
    public void onPositionsChanged(List<Integer> positions) {
        // An empty list clears the view's selection and does not reach the parent class; a
        // non-empty list goes to super unchanged.
        if (positions.isEmpty()) {
            ItemsView view = listView;
            if (view != null) {
                view.clearSelection();
            }
        } else {
            super.onPositionsChanged(positions);
        }
    }
}
