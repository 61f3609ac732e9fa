package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import ru.garrimex.guitarsongs.activities.adjustForKeyboard

class SongEditFragment : BaseMvpFragment(), SongEditView, FragmentContract {

    /**
     * Read from the arguments bundle on first use, which is in onCreateView when the presenter is
     * built.
     */
    private val sa: SongRecord by lazy { bundle.song }

    private var panel: View? = null
    private var nameField: EditText? = null
    private var delayField: EditText? = null
    private var durationField: EditText? = null
    private var notationSpinner: Spinner? = null
    private var commentsField: EditText? = null

    private val presenter: SongEditPresenter
        get() = getPresenter() as SongEditPresenter

    override var nameValue: String by binding { nameField }
    override var delayValue: String by binding { delayField }
    override var durationValue: String by binding { durationField }
    override var notationPos: Int by adapterSpinnerListener { notationSpinner }
    override var commentsValue: String by binding { commentsField }

    override fun showNameError(errorMsg: String){
        nameField?.requestFocus()
        showToast(errorMsg)
    }

    override fun showDelayError(errorMsg: String){
        delayField?.requestFocus()
        showToast(errorMsg)
    }

    override fun showDurationError(errorMsg: String){
        durationField?.requestFocus()
        showToast(errorMsg)
    }

    override fun setNotationOptions(notationNames: List<String>) {
        // Without an activity there is no context for the adapter, so the spinner keeps its
        // previous options.
        val activity = activity ?: return

        val adapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, notationNames.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        notationSpinner?.adapter = adapter
    }

    override fun setPanelVisible(visible: Boolean) {
        panel?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The close listener captures this local instance rather than going through the property
        // getter.
        val presenter = module.createSongEditPresenter(sa)
        return inflater.inflate(R.layout.fragment_song_edit, container, false).apply {
            panel = findViewById(R.id.panel)
            nameField = findViewById(R.id.nameField)
            delayField = findViewById(R.id.delayField)
            durationField = findViewById(R.id.durationField)
            commentsField = findViewById(R.id.commentsField)
            notationSpinner = findViewById(R.id.notation)
            findViewById<Button>(R.id.closeBtn).setOnClickListener { presenter.closeScreen() }

            adjustForKeyboard(findViewById(R.id.container))

            // Attached last, once every field reference is set, so the presenter can write into
            // the views.
            attachPresenter(presenter)
        }
    }

    override fun getMenuResId(): Int = R.menu.menu_edit

    override fun onBackPressed(): Boolean {
        return presenter.onAction(MenuAction.Back)
    }

    override fun onResume() {
        super.onResume()
        presenter.attach()
    }

    override fun onPause() {
        // Mirrors onResume: the presenter stays attached only while the fragment is resumed.
        presenter.detach()
        activity?.let { DensityUtils.hideKeyboard(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        // Released before the view references are cleared; isRemoving tells the module whether the
        // fragment is being removed rather than only losing its view.
        module.releasePresenter(presenter, isRemoving)
        panel = null
        nameField = null
        delayField = null
        durationField = null
        notationSpinner = null
        commentsField = null
        super.onDestroyView()
    }

    companion object {
        fun createArguments(sa: SongRecord) = TypedBundle().apply {
            this.song = sa
        }.bundle
    }
}
