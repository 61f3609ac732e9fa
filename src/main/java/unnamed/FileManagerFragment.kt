package unnamed

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ru.garrimex.guitarsongs.activities.ListConfig
import ru.garrimex.guitarsongs.activities.applyInsets
import ru.garrimex.guitarsongs.activities.createListConfig
import ru.garrimex.guitarsongs.activities.resetView
import ru.garrimex.guitarsongs.activities.setupList

class FileManagerFragment : BaseListFragment<StorageEntry>(), FragmentContract, ActionMode.Callback,
    BackPressHandler, NavigationUpHandler {

    private var pathView: TextView? = null
    private var contentView: View? = null
    private var fileNameEdit: EditText? = null
    private var config: ListConfig? = null
    private lateinit var disposable: DisposableBag

    override val menuResId: Int
        get() = 2131558406

    override val itemLayoutId: Int
        get() = 2131558405

    override val layoutResId: Int
        get() = 2131492927

    override val diffCallback: DiffCallback by lazy { DiffCallback() }

    override fun createPresenter(): ResultSource<StorageEntry> {
        return module.provideResultSource(bundle)
    }

    override fun createAdapter(dataSource: ArrayDataSource<StorageEntry>): SelectionView {
        // Throws if the fragment is not attached to an activity.
        return FileManagerListAdapter(activity!!, dataSource, this)
    }

    override fun setupRecyclerView(recyclerView: ViewGroup) {
        setupList(
            recyclerView,
            true,
            ListConfig(parent = config)
        )
    }

    override fun showPath(path: String) {
        pathView?.text = path
    }

    override fun onBackPressed(): Boolean {
        return presenter.onAction(MenuAction.Back)
    }

    override fun onDataLoaded() {
        // Assumes the adapter built by createAdapter. Any other adapter type throws here.
        super.onDataLoaded()
        (adapter as FileManagerListAdapter).setLoaded(true)
    }

    override fun showFileName(filename: String) {
        fileNameEdit?.setText(filename)
        // Selects the whole name so the first keystroke replaces it.
        fileNameEdit?.setSelection(0, filename.length)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Must be created before the file-name listener below is added to it. It is disposed in
        // onDestroyView.
        disposable = DisposableBag()
        pathView = view.findViewById(2131296594)
        contentView = view.findViewById<ViewGroup>(2131296477).apply {
            config = createListConfig(this@FileManagerFragment, this)
        }
        // The presenter is cast to FileManagerPresenter, so any other presenter throws on the
        // first text change.
        fileNameEdit = view.findViewById<EditText>(2131296476).apply {
            // Passes the typed file name on once typing has paused
            disposable.add(EventSources.debounce(TextChangeSource(this), 300).subscribe { newText ->
                (presenter as FileManagerPresenter).onFileNameChanged(newText)
            })
        }
        view.findViewById<ViewGroup>(2131296595).applyInsets(true, right = true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the file-name listener so it no longer reaches the presenter once the views are
        // gone.
        disposable.dispose()
        // The fragment can outlive its view. After this, the ?. setters above do nothing.
        pathView = null
        contentView = null
        fileNameEdit = null
    }

    override fun onPause() {
        super.onPause()
        // Closes any keyboard left open by the file-name field when the screen is left.
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun setContentVisible(visible: Boolean) {
        val view = contentView
        if (view != null) {
            // The content view is reset every time its visibility is set, whether it is shown or
            // hidden.
            resetView(view)
        }
        view?.visibility = if (visible) 0 else 8
    }

    class DiffCallback : BaseListFragment.DiffCallback<StorageEntry>() {
        override var oldItems: List<StorageEntry> = emptyList()
        override var newItems: List<StorageEntry> = emptyList()

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Entries are matched by name alone. A changed entry with the same name is therefore
            // redrawn in place, not moved.
            return oldItems[oldItemPosition].getName() == newItems[newItemPosition].getName()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    companion object {
        /**
         * Each builder stores the pick mode and starting path as Serializables, and the name and
         * MIME type as strings. Readers must use the matching getters.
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
        return presenter.onAction(MenuAction.NavigationUp)
    }
}
