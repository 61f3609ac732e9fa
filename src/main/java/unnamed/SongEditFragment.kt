/*
 * Binds the song editing form (name, delay, duration, notation spinner, comments) to a
 * SongEditPresenter that the module creates for the song read from the bundle. The view properties
 * are delegated to the widgets. The show*Error methods focus the failing field and show a toast.
 * The close button and back presses go to the presenter. The presenter is attached from onResume
 * to onPause, and it is released to the module in onDestroyView and again in onDestroy when the
 * fragment is removed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import ru.garrimex.guitarsongs.activities.ActivityUtils
import unnamed.ActivityUtil.showToast

class SongEditFragment : BaseMvpFragment(), SongEditView, FragmentContract {

    /**
     * Read lazily, on first use, which is in onCreateView when the presenter is made.
     */
    private val sa: SongRecord by lazy { bundle.song }

    /**
     * Widget references are set in onCreateView and cleared in onDestroyView; they are null
     * outside that span, so they are used through safe calls.
     */
    private var panel: View? = null
    private var nameField: EditText? = null
    private var delayField: EditText? = null
    private var durationField: EditText? = null
    private var notationSpinner: Spinner? = null
    private var commentsField: EditText? = null

    /**
     * Casts the base class's presenter; a presenter of another type throws ClassCastException.
     */
    private val editPresenter: SongEditPresenter
        get() = presenter as SongEditPresenter

    /**
     * Each lambda reads its field when invoked, so after onDestroyView it yields null rather than
     * a released widget.
     */
    override var nameValue: String by TextViewTextDelegate { nameField }
    override var delayValue: String by TextViewTextDelegate { delayField }
    override var durationValue: String by TextViewTextDelegate { durationField }
    override var notationPos: Int by adapterSpinnerListener { notationSpinner }
    override var commentsValue: String by TextViewTextDelegate { commentsField }

    override fun showNameError(errorMsg: String){
        nameField?.requestFocus()
        showToast(this, errorMsg)
    }

    override fun showDelayError(errorMsg: String){
        delayField?.requestFocus()
        showToast(this, errorMsg)
    }

    override fun showDurationError(errorMsg: String){
        durationField?.requestFocus()
        showToast(this, errorMsg)
    }

    override fun setNotationOptions(notationNames: List<String>) {
        // With no attached activity there is no context for the adapter, so the options are
        // dropped.
        val activity = activity ?: return

        val adapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, notationNames.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        notationSpinner?.adapter = adapter
    }

    override fun setPanelVisible(visible: Boolean) {
        panel?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val presenter = module.createSongEditPresenter(sa)
        return inflater.inflate(R.layout.fragment_song_edit, container, false).apply {
            panel = findViewById(R.id.panel)
            nameField = findViewById(R.id.nameField)
            delayField = findViewById(R.id.delayField)
            durationField = findViewById(R.id.durationField)
            commentsField = findViewById(R.id.commentsField)
            notationSpinner = findViewById(R.id.notation)
            // The !! throws if the layout lacks closeBtn. The click uses the presenter made here,
            // not the editPresenter cast.
            findViewById<Button>(R.id.closeBtn)!!.setOnClickListener { presenter.closeScreen() }

            ActivityUtils.attachInsetsState(this@SongEditFragment, findViewById(R.id.container))

            // Called after the widget fields are assigned, so any writes through the delegates
            // during attachment reach real widgets.
            attachPresenter(presenter)
        }
    }

    override val menuResId = R.menu.edit_song_icon_menu

    override fun onBackPressed(): Boolean {
        return editPresenter.onAction(MenuAction.Back)
    }

    override fun onResume() {
        super.onResume()
        // super runs first and then attach; onPause reverses this, detaching before super.onPause.
        editPresenter.attach()
    }

    override fun onPause() {
        editPresenter.detach()
        // The keyboard is hidden after detaching, and only while an activity is still attached.
        activity?.let { DensityUtils.hideKeyboard(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        // Released before the view references are cleared. The view alone is lost here (also when
        // the text part replaces this screen on the back stack, where isRemoving is true already),
        // so the module keeps the presenter and its edits for the rebuilt view.
        module.removeSongEditPresenter(editPresenter, false)
        panel = null
        nameField = null
        delayField = null
        durationField = null
        notationSpinner = null
        commentsField = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only a fragment that is really removed (not one kept on the back stack) gets here with
        // isRemoving; then the module drops the song's edits. A closing activity drops them with
        // its view model.
        if (isRemoving)
            // The true flag here differs from the false passed in onDestroyView.
            module.removeSongEditPresenter(editPresenter, true)
        super.onDestroy()
    }

    companion object {
        /**
         * Puts the song record into a TypedBundle and returns its Bundle form.
         */
        fun createArgs(sa: SongRecord) = TypedBundle().apply {
            this.song = sa
        }.getBundle()
    }
}
