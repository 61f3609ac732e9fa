/*
 * Shows a list of StorageEntry items for picking a directory, a file or several files, with a path
 * label, a file-name field and a loading area. The presenter comes from
 * module.createFilePickerPresenter and drives the screen through callbacks such as setTitle,
 * showMessage, setLoading and refresh, while back presses go to it as MenuAction values.
 * onCreateView binds the views and subscribes to the name field, and onDestroyView disposes that
 * subscription and drops the view references, so the two calls must pair. The companion functions
 * build the argument Bundles for each PickMode.
 */
package unnamed

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ru.garrimex.guitarsongs.activities.ActivityUtils
import ru.garrimex.guitarsongs.activities.InsetsState

class FileManagerFragment : BaseListFragment<StorageEntry>(), FragmentContract, ActionMode.Callback,
    BackPressHandler, Checkable, LoadingView {

    private var pathView: TextView? = null
    private var contentView: View? = null
    private var fileNameEdit: EditText? = null
    /**
     * Holds the insets state attached to the content view in onCreateView, and stays null until
     * then.
     */
    private var config: InsetsState? = null
    /**
     * A new bag is created in each onCreateView and disposed in onDestroyView, so onDestroyView
     * must not run before a matching onCreateView.
     */
    private lateinit var disposable: DisposableBag

    override val menuResId: Int
        get() = 2131558406

    override val menuResId2: Int
        get() = 2131558405

    override val layoutResId: Int
        get() = 2131492927

    private val diffCallback by lazy { DiffCallback() }

    override fun getDiffCallback2(): DiffCallback = diffCallback

    override fun createPresenter(): ResultSource<StorageEntry> {
        return module.createFilePickerPresenter(bundle)
    }

    override fun createAdapter(dataSource: ArrayDataSource<StorageEntry>): SelectionView {
        // refresh casts getAdapter() back to ItemAdapter2, so this method must keep returning that
        // type.
        return ItemAdapter2(activity!!, dataSource, this)
    }

    override fun setupRecyclerView(recyclerView: ViewGroup) {
        // Passes config as it is at call time, which is null if this runs before onCreateView has
        // assigned it.
        ActivityUtils.applyInsetsPadding(
            recyclerView,
            true,
            InsetsState(false, config)
        )
    }

    override fun setTitle(path: String) {
        pathView?.text = path
    }

    override fun onBackPressed(): Boolean {
        return getPresenter5().onAction(MenuAction.Back)
    }

    override fun refresh() {
        super.refresh()
        (getAdapter() as ItemAdapter2).setLoaded(true)
    }

    override fun showMessage(filename: String) {
        fileNameEdit?.setText(filename)
        // Selects the whole suggested name so that typing replaces it instead of adding to it.
        fileNameEdit?.setSelection(0, filename.length)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        disposable = DisposableBag()
        pathView = view.findViewById(2131296594)
        contentView = view.findViewById<ViewGroup>(2131296477).apply {
            config = ActivityUtils.attachInsetsState(this@FileManagerFragment, this)
        }
        // The presenter is cast to FolderPickerPresenter, so any other presenter throws on the
        // first text change.
        fileNameEdit = view.findViewById<EditText>(2131296476)!!.apply {
            // Passes the typed file name on once typing has paused
            disposable.add(ObservableExtensionsKt.wrapWithCount(TextChangesSource(this), 300).subscribeSuccess { newText ->
                (presenter as FolderPickerPresenter).setFilterText(newText)
            })
        }
        ActivityUtils.applyWindowInsets(view.findViewById<ViewGroup>(2131296595), true, false, true, false, null)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops the text subscription, whose lambda would otherwise keep calling the
        // presenter after these views are gone.
        disposable.dispose()
        pathView = null
        contentView = null
        fileNameEdit = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard that the name field may have opened, and does nothing when the
        // fragment has no activity.
        activity?.let { DensityUtils.hideKeyboard(it) }
    }

    override fun setLoading(visible: Boolean) {
        val view = contentView
        if (view != null) {
            // The insets on the content view are reset before its visibility is switched, and a
            // null view, before onCreateView or after onDestroyView, is skipped.
            ActivityUtils.resetInsets(view, false, false, false, false)
        }
        view?.visibility = if (visible) 0 else 8
    }

    /**
     * Two entries count as the same item when their names match and as unchanged only when they
     * are equal, so a renamed entry shows as a removal plus an insertion. Both lists start empty,
     * so the sizes are 0 until setOldItems and setNewItems are called.
     */
    class DiffCallback : BaseListFragment.DiffCallback<StorageEntry>() {
        private var oldItems: List<StorageEntry> = emptyList()
        private var newItems: List<StorageEntry> = emptyList()

        override fun setOldItems(items: List<StorageEntry>) {
            oldItems = items
        }

        override fun setNewItems(items: List<StorageEntry>) {
            newItems = items
        }

        override fun getNewItems(): List<StorageEntry> = newItems

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].name == newItems[newItemPosition].name
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    companion object {
        /**
         * Each builder stores the PickMode and the starting path. The directory-and-file builder
         * also adds the default name, and the two file builders add a MIME type string.
         */
        fun newPickDirectoryArgs(initialPath: String): Bundle {
            return TypedBundle().apply {
                putSerializable(ExtraKey.PickType, PickMode.PickDirectory)
                putSerializable(ExtraKey.Path, initialPath)
            }.getBundle()
        }

        fun newPickDirectoryAndFileArgs(initialPath: String, defaultFileName: String): Bundle {
            return TypedBundle().apply {
                putSerializable(ExtraKey.PickType, PickMode.PickDirectoryAndFile)
                putSerializable(ExtraKey.Path, initialPath)
                putString(ExtraKey.Name, defaultFileName)
            }.getBundle()
        }

        fun newPickFileArgs(initialPath: String, type: String): Bundle {
            return TypedBundle().apply {
                putSerializable(ExtraKey.PickType, PickMode.PickFile)
                putSerializable(ExtraKey.Path, initialPath)
                putString(ExtraKey.MimeType, type)
            }.getBundle()
        }

        fun newPickMultipleFilesArgs(initialPath: String, type: String): Bundle {
            return TypedBundle().apply {
                putSerializable(ExtraKey.PickType, PickMode.PickMultipleFiles)
                putSerializable(ExtraKey.Path, initialPath)
                putString(ExtraKey.MimeType, type)
            }.getBundle()
        }
    }

    override fun isChecked(): Boolean {
        return getPresenter5().onAction(MenuAction.NavigationUp)
    }
}
