/*
 * Drives a selectable list screen. onViewCreated builds the presenter from createPresenter, wraps
 * its query() data in the subclass adapter, sets up the RecyclerView and then attaches the
 * presenter. The presenter calls back into the overrides here to show or hide the progress, empty
 * and list views, start or title the action mode, fill the search box and save or restore the
 * scroll position. Input goes the other way: clicks, selection changes, search text and
 * action-mode menu clicks are forwarded to the presenter from getPresenter5. onDestroyView
 * detaches the presenter and nulls every view reference.
 */
package unnamed

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garrimex.guitarsongs.GsApplication
import ru.garrimex.guitarsongs.R
import ru.garrimex.guitarsongs.activities.ActivityUtils
import ru.garrimex.guitarsongs.activities.views.iListView.CIndexableRecyclerView

abstract class BaseListFragment<T> : BaseMvpFragment(),

    MultiSelectAdapter.MultiSelectObserver,
    Refreshable2,
    SyncMarker,
    ActionMode.Callback,
    SearchView.OnQueryTextListener {

    /**
     * Subclasses hold the before and after lists that applyDiff feeds in; applyDiff writes
     * whatever getNewItems returns back into the presenter's data.
     */
    abstract class DiffCallback<T> : DiffUtil.Callback() {

        abstract fun setOldItems(items: List<T>)
        abstract fun setNewItems(items: List<T>)
        abstract fun getNewItems(): List<T>
    }

    /**
     * Set by showEmpty and cleared in onDestroyActionMode; clearSelection and showSubtitle do
     * nothing while it is null.
     */
    private var actionMode: ActionMode? = null
    private var recyclerView: CIndexableRecyclerView? = null
    private var noDataView: View? = null
    private var progressView: View? = null
    private var adapter: SelectionView? = null
    private var searchItem: MenuItem? = null
    /**
     * Tag from the last VersionTag passed to setItems, handed back unchanged by getItems together
     * with the current scroll offset.
     */
    private var scrollSection: String? = null

    /**
     * The default of null makes applyDiff return at once, so setSelectedIds then removes nothing
     * from the list.
     */
    open protected fun getDiffCallback2(): DiffCallback<T>? = null

    abstract fun createPresenter(): ResultSource<T>

    abstract fun createAdapter(list: ArrayDataSource<T>): SelectionView

    /**
     * A span count of 1 gives a vertical linear list; any larger count gives a grid, so 2 gives
     * two columns.
     */
    open fun createLayoutManager(): RecyclerView.LayoutManager =
        if (getSpanCount() > 1) GridLayoutManager(activity, getSpanCount()) else LinearLayoutManager(activity)

    // Columns of the list; subclasses give two on a tablet.
    open fun getSpanCount(): Int = 1

    // Read from the application's resources, so it works before the fragment is attached.
    protected fun isTablet(): Boolean =
        GsApplication.getInstance().resources.configuration.smallestScreenWidthDp >= 600

    protected open val layoutResId: Int
        get() = 2131492928
    /**
     * A value of 0 means no action-mode menu: onCreateActionMode then refuses to start the mode
     * and isBusy returns false.
     */
    protected open val menuResId2: Int
        get() = 0

    /**
     * Casts the base class presenter to the list presenter type; the generic argument is not
     * checked at run time.
     */
    protected fun getPresenter5(): ResultSource<T> =
        presenter as ResultSource<T>

    protected fun getAdapter(): SelectionView? = adapter
    protected fun getRecyclerView(): CIndexableRecyclerView? = recyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {

        super.onViewCreated(view, savedInstanceState)

        // The adapter is built on the presenter's query() data, so the presenter comes first. It
        // is attached only at the end, once the adapter and views it calls back into exist.
        val presenter = createPresenter()
        adapter = createAdapter(presenter.query())

        noDataView = view.findViewById(R.id.list_no_data)
        // Progress shows from the start; showActions can hide it later.
        progressView = view.findViewById<View>(R.id.list_progress)!!.apply { visibility = View.VISIBLE }

        recyclerView = view.findViewById<CIndexableRecyclerView>(R.id.rv_items)!!.apply {

            setHasFixedSize(true)
            layoutManager = createLayoutManager()
            isVerticalScrollBarEnabled = true
            // The adapter is kept as a SelectionView and cast here, so createAdapter has to return
            // a RecyclerView.Adapter as well.
            setAdapter(this@BaseListFragment.getAdapter() as RecyclerView.Adapter<*>)

            setupRecyclerView(this)
        }

        attachPresenter(presenter)
    }

    /**
     * Runs after the adapter and layout manager are set; an override that skips super loses the
     * attachInsetsState call.
     */
    open fun setupRecyclerView(view: ViewGroup) {

        ActivityUtils.attachInsetsState(this, view)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, inflater)

        // searchItem stays null when the menu has no search action, and every search helper then
        // does nothing.
        searchItem = menuItems.firstOrNull { it.itemId == ActionResources.getActionRes(MenuAction.Search) }
    }


    override fun onPrepareOptionsMenu(menu: Menu) {

        super.onPrepareOptionsMenu(menu)

        // Runs on every menu preparation, so the listeners are set again each time the menu is
        // invalidated.
        setupSearchView()
    }


    private fun setupSearchView() {

        getSearchView()?.apply {

            queryHint = GsApplication.getInstance().getString(2131820974)
            setOnQueryTextListener(this@BaseListFragment)
            setOnSearchClickListener { getPresenter5().hide() }
        }
    }

    /**
     * The safe cast yields null when the action view is not a SearchView.
     */
    private fun getSearchView(): SearchView? = this.searchItem?.actionView as? SearchView

    private fun clearSearchListeners() {

        val view = getSearchView()

        view?.setOnSearchClickListener(null)
        view?.setOnQueryTextListener(null)
    }

    override fun onDestroyView() {

        // isRemoving is true only when the fragment itself is being removed, not when just its
        // view is torn down.
        module.removePresenter(getPresenter5(), isRemoving)

        this.adapter = null
        this.noDataView = null
        this.progressView = null
        this.recyclerView = null

        // Listeners are cleared before searchItem is nulled, since getSearchView reaches the view
        // through searchItem.
        clearSearchListeners()

        this.searchItem = null

        super.onDestroyView()
    }

    override fun onSelectionChanged(selectedIds: List<Int>) =
        getPresenter5().onPositionsChanged(selectedIds)

    /**
     * The adapter must be set, i.e. between onViewCreated and onDestroyView. Rows are dropped
     * first, then selection mode is left with false and the action mode finished.
     */
    override fun setSelectedIds(selectedIds: List<Int>) {

        applyDiff(this.adapter!!, selectedIds)
        this.adapter?.leaveSelectionMode(false)

        clearSelection()
    }

    override fun clearSelection() {

        actionMode?.finish()
    }

    override fun refresh6() {

        this.searchItem?.collapseActionView()
    }

    override fun isBusy(): Boolean = menuResId2 != 0

    override fun showEmpty() {

        // If onCreateActionMode refuses the mode, startActionMode returns null and actionMode
        // stays null.
        this.actionMode = activity!!.startActionMode(this)
    }

    override fun showTitle(title: String) {

        getSearchView()?.setQuery(title, false)
    }

    override fun showSubtitle(title: String) {

        this.actionMode?.title = title
    }

    /**
     * Restores the scroll that getItems records: major is the adapter position and minor the pixel
     * offset. For example, (12, -40) shows row 12 with 40 px above the top. The tag is kept even
     * when no layout manager is found.
     */
    override fun setItems(items: VersionTag) {

        this.scrollSection = items.tag

        this.recyclerView?.run {
            findLinearLayoutManager(this)?.run {
                this.scrollToPositionWithOffset(items.major, items.minor)
            }

        }
    }

    /**
     * Returns null when there is no view, the layout manager is not linear or no child is laid out
     * yet.
     */
    override fun getItems(): VersionTag? {

        this.recyclerView?.let { rv ->

            this.findLinearLayoutManager(rv)?.let { ll ->

                return VersionTag(
                    ll.findFirstVisibleItemPosition(),
                    (rv.getChildAt(0)?.top ?: return null),
                    scrollSection,
                )
            }
        }

        return null
    }

    // The number of selected rows.
    open fun getItemCount(): Int = adapter?.selectedPositions?.size ?: 0

    override fun setPosition(position: Int) {

        this.adapter?.notifyItemChanged(position)
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grid lists are found too.
     */
    private fun findLinearLayoutManager(recyclerView: RecyclerView): LinearLayoutManager? =
        recyclerView.layoutManager as? LinearLayoutManager

    // Drops the rows at the given positions from the list and animates the change.
    open fun applyDiff(adapter: SelectionView, rowIds: List<Int>) {

        // Both the adapter cast and a diff callback are needed; without either the presenter data
        // stays unchanged.
        val rv = adapter as? RecyclerView.Adapter<*> ?: return
        val callback = getDiffCallback2() ?: return

        callback.run {

            setOldItems(getPresenter5().query().items)
            // Keeps each item whose index is not in rowIds; items [a, b, c, d] with rowIds [1, 3]
            // leave [a, c].
            setNewItems(getPresenter5().query().items.filterIndexed { index, _ -> !rowIds.contains(index) })

            DiffUtil.calculateDiff(callback).apply {

                // The presenter data is replaced before dispatch, so the adapter already reads the
                // new list while the removals are applied.
                getPresenter5().query().items = callback.getNewItems()

                this.dispatchUpdatesTo(rv)
            }
        }
    }

    override fun refresh() {

        super.refresh()

        val hasSections: Boolean = getPresenter5().query().sections.isNotEmpty()

        // Fast scrolling is turned on only when the data has sections.
        this.recyclerView?.isFastScrollEnabled = hasSections

        this.adapter?.notifyDataSetChanged()
    }

    override fun showError(position: Int) {

        this.adapter?.selectItem(position)
    }

    override fun showActions(subView: ListViewState, show: Boolean) {

        // Only List also requests insets again before its visibility is set.
        val view: View? = when (subView) {

            ListViewState.NoDataText -> this.noDataView
            ListViewState.Progress -> this.progressView
            ListViewState.List -> this.recyclerView?.apply { ActivityUtils.requestInsets(this) }
        }

        view?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {

        if (this.menuResId2 == 0)
            // Returning false stops the action mode from starting.
            return false

        mode.menuInflater.inflate(menuResId2, menu)

        // Rebuilt on each creation so applySort touches only items of the current menu; actions
        // missing from the menu are skipped.
        actionMenuItems.clear()

        ItemAction.values().forEach {

            menu.findItem(ActionResources.getItemActionRes(it))?.also { mi -> actionMenuItems.add(mi) }
        }

        // The presenter sees the selection the mode opened with, or an empty list without an
        // adapter.
        getPresenter5().onPositionsChanged(this.adapter?.selectedPositions ?: emptyList())

        return true
    }

    private val actionMenuItems: MutableList<MenuItem> = mutableListOf()

    override fun applySort(action: ItemAction, visible: Boolean) {
        super.applySort(action, visible)

        // Actions not found in the current menu are ignored.
        actionMenuItems.firstOrNull { it.itemId == ActionResources.getItemActionRes(action) }?.setVisible(visible)
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {

        val adapter = this.adapter ?: return false

        // Menu items with no matching ItemAction return false and are left unhandled.
        val itemAction = ItemAction.values().find { ActionResources.getItemActionRes(it) == item.itemId }
            ?: return false

        getPresenter5().performAction(itemAction, adapter.selectedPositions)

        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {

        val adapter = this.adapter ?: return false
        getPresenter5().onPositionsChanged(adapter.selectedPositions)

        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {

        // Any way of closing the mode clears the reference and leaves selection mode with true,
        // whereas setSelectedIds first leaves it with false.
        this.actionMode = null
        this.adapter?.leaveSelectionMode(true)
    }

    override fun onItemClick(position: Int) {

        getPresenter5().showSongRow(position)
    }

    override fun onQueryTextChange(newText: String): Boolean {

        getPresenter5().showMessage(newText)

        // Returning false lets the SearchView do its default handling as well.
        return false
    }

    override fun onItemLongClick(view: View, index: Int) {

        this.getPresenter5().showScrollPosition(index)
    }

    override fun onQueryTextSubmit(query: String): Boolean {

        getPresenter5().showHint(query)

        // Returning true marks the submit as handled, so the SearchView runs no default search of
        // its own.
        return true
    }
}
