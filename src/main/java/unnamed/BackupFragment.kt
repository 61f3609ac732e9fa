/*
 * Builds a maintenance and settings screen that relays every button and check box to a
 * DbMaintenancePresenter, while the presenter pushes state back through the EngMenuView setters.
 * onCreateView inflates the layout, stores the hint and check boxes, wires their listeners and
 * attaches the presenter only after that. onDestroyView drops every view reference, and after that
 * the setters do nothing because they use safe calls. The presenter factory gets a flag read from
 * the arguments that createArgs builds.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox

class BackupFragment : BaseMvpFragment(), EngMenuView {

    /**
     * Read lazily on first use, which is in onCreateView, and throws if the fragment has no
     * arguments bundle.
     */
    private val devFlag: Boolean by lazy { bundle!!.getBoolean(ExtraKey.WithRemoved) }

    private var hintView: View? = null

    private var autoSaveBox: CheckBox? = null
    private var removedBox: CheckBox? = null
    private var compressBox: CheckBox? = null
    private var debugBox: CheckBox? = null
    private var verboseBox: CheckBox? = null
    private var syncBox: CheckBox? = null

    /**
     * Every click handler goes through here, and it throws ClassCastException if the attached
     * presenter is of another type.
     */
    private fun requirePresenter(): DbMaintenancePresenter
            = presenter as DbMaintenancePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.screen_backup, container, false)

        hintView = view.findViewById<View>(R.id.exportStorageHint)

        val backupButton = view.findViewById<Button>(R.id.backupExport)!!
        backupButton.setOnClickListener(BackupClickListener(view, this@BackupFragment))

        view.findViewById<Button>(R.id.backupPurge)!!.setOnClickListener({
            requirePresenter().prepareDeleteAll()
        })

        view.findViewById<Button>(R.id.backupLogcat)!!.setOnClickListener({
            requirePresenter().prepareClearCache()
        })

        view.findViewById<Button>(R.id.backupAudio)!!.setOnClickListener({
            requirePresenter().fixDatabase() })

        view.findViewById<Button>(R.id.backupToll)!!.setOnClickListener({
            requirePresenter().reloadMenu()
        })

        autoSaveBox = view.findViewById(R.id.autoSaveCheck)
        // A CheckBox change listener also fires when the presenter sets the state through
        // setUseLogFileChecked and the other setters. The presenter is told only that a change
        // happened, not the new value.
        autoSaveBox!!.setOnCheckedChangeListener({ buttonView, isChecked -> requirePresenter().toggleUseLogFile()
        })

        removedBox = view.findViewById<CheckBox>(R.id.removedCheck)
        removedBox!!.setOnCheckedChangeListener({ buttonView, isChecked -> requirePresenter().toggleQuickEditSong()
        })

        compressBox = view.findViewById<CheckBox>(R.id.compressCheck)
        compressBox!!.setOnCheckedChangeListener({ buttonView, isChecked ->
            requirePresenter().toggleSpeedButtonsSwapped()
        })

        syncBox = view.findViewById<CheckBox>(R.id.cloudCheck)
        syncBox!!.setOnCheckedChangeListener({ buttonView, isChecked -> requirePresenter().toggleSongTextBold() })

        debugBox = view.findViewById<CheckBox>(R.id.debugCheck)
        debugBox!!.setOnCheckedChangeListener({ buttonView, isChecked ->
            requirePresenter().toggleLargePauseButton()
        })

        verboseBox = view.findViewById<CheckBox>(R.id.verboseCheck)
        verboseBox!!.setOnCheckedChangeListener({ buttonView, isChecked ->
            requirePresenter().toggleDrawButtonsOnCanvas()
        })

        // Attached after all views are stored, so if attaching leads the presenter to call the
        // setters below, those setters find their views.
        attachPresenter(module.createMenuPresenter(this.devFlag))

        return view
    }

    /**
     * Reads both check boxes at click time, not at creation, so the export uses their current
     * state: a ticked zipCheck gives format "zip", otherwise "db".
     */
    class BackupClickListener(private val rootView: View,
                              private val fragment: BackupFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            val exportPrivate = (rootView.findViewById<View>(R.id.privateCheck) as CheckBox).isChecked
            val format = if ((rootView.findViewById<View>(R.id.zipCheck) as CheckBox).isChecked)
                "zip"
            else
                "db"
            fragment.requirePresenter().startExport(exportPrivate, format)
        }

    }

    /**
     * The hint shows only while value is true and takes no space when it is false.
     */
    override fun setHasTabs(value: Boolean) {
        hintView?.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun setUseLogFileChecked(value: Boolean) {
        autoSaveBox?.isChecked = value
    }

    override fun setQuickEditSongChecked(value: Boolean) {
        removedBox?.isChecked = value
    }

    override fun setSpeedButtonsSwappedChecked(value: Boolean) {
        compressBox?.isChecked = value
    }

    override fun setLargePauseButtonChecked(value: Boolean) {
        debugBox?.isChecked = value
    }

    override fun setDrawButtonsOnCanvasChecked(value: Boolean) {
        verboseBox?.isChecked = value
    }

    override fun setSongTextBoldChecked(value: Boolean) {
        syncBox?.isChecked = value
    }

    fun startExport() {
        val params = ShareLogsTask.ShareParams(false)
        ShareLogsTask(null,null, "").execute(params)
    }

    /**
     * Clearing these lets the destroyed view hierarchy be freed while the fragment lives on, and
     * turns later presenter calls into no-ops.
     */
    override fun onDestroyView() {
        hintView = null
        autoSaveBox = null
        removedBox = null
        compressBox = null
        debugBox = null
        verboseBox = null
        syncBox = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the flag under ExtraKey.WithRemoved, the key devFlag reads, so a fragment made
         * without these arguments fails on that first read.
         */
        fun createArgs(withRemovedBox: Boolean): Bundle {
            val builder = TypedBundle()
            builder.putBoolean(ExtraKey.WithRemoved, withRemovedBox)
            return builder.getBundle()
        }
    }

}
