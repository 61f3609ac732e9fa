package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox

class BackupFragment : BaseMvpFragment(), MenuView {

    /**
     * Read from the arguments on first use in onCreateView. A null bundle throws here.
     */
    private val devFlag: Boolean by lazy { bundle!!.getBoolean(ExtraKey.WithRemoved) }

    private var hintView: View? = null

    private var autoSaveBox: CheckBox? = null
    private var removedBox: CheckBox? = null
    private var compressBox: CheckBox? = null
    private var debugBox: CheckBox? = null
    private var verboseBox: CheckBox? = null
    private var syncBox: CheckBox? = null

    private fun requirePresenter(): MenuPresenter
            = getPresenter() as MenuPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.screen_backup, container, false)

        hintView = view.findViewById<View>(R.id.exportStorageHint)

        val backupButton = view.findViewById<Button>(R.id.backupExport)
        // The listener holds the root view and reads the boxes only at click time.
        backupButton.setOnClickListener(BackupClickListener(view, this@BackupFragment))

        view.findViewById<Button>(R.id.backupPurge).setOnClickListener({
            requirePresenter().onPurgeClicked()
        })

        view.findViewById<Button>(R.id.backupLogcat).setOnClickListener({
            requirePresenter().onLogcatClicked()
        })

        view.findViewById<Button>(R.id.backupAudio).setOnClickListener({
            requirePresenter().onAudioClicked() })

        view.findViewById<Button>(R.id.backupToll).setOnClickListener({
            requirePresenter().onTollClicked()
        })

        autoSaveBox = view.findViewById(R.id.autoSaveCheck)
        // A CheckBox change listener also fires when the presenter sets the state through
        // setAutoSaveChecked and the other setters. The presenter is told only that a change
        // happened, not the new value.
        autoSaveBox!!.setOnCheckedChangeListener({ buttonView, isChecked -> requirePresenter().onAutoSaveChanged()
        })

        removedBox = view.findViewById<CheckBox>(R.id.removedCheck)
        removedBox!!.setOnCheckedChangeListener({ buttonView, isChecked -> requirePresenter().onRemovedChanged()
        })

        compressBox = view.findViewById<CheckBox>(R.id.compressCheck)
        compressBox!!.setOnCheckedChangeListener({ buttonView, isChecked ->
            requirePresenter().onCompressChanged()
        })

        syncBox = view.findViewById<CheckBox>(R.id.cloudCheck)
        syncBox!!.setOnCheckedChangeListener({ buttonView, isChecked -> requirePresenter().onSyncChanged() })

        debugBox = view.findViewById<CheckBox>(R.id.debugCheck)
        debugBox!!.setOnCheckedChangeListener({ buttonView, isChecked ->
            requirePresenter().onDebugChanged()
        })

        verboseBox = view.findViewById<CheckBox>(R.id.verboseCheck)
        verboseBox!!.setOnCheckedChangeListener({ buttonView, isChecked ->
            requirePresenter().onVerboseChanged()
        })

        // Attached only after every view field is assigned, so the presenter's setter calls find
        // their boxes.
        attachPresenter(getModule().createMenuPresenter(this.devFlag))

        return view
    }

    class BackupClickListener(private val rootView: View,
                              private val fragment: BackupFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            // Uses the boxes' current state. A checked zip box gives "zip", otherwise "db".
            val exportPrivate = (rootView.findViewById<View>(R.id.privateCheck) as CheckBox).isChecked
            val format = if ((rootView.findViewById<View>(R.id.zipCheck) as CheckBox).isChecked)
                "zip"
            else
                "db"
            fragment.requirePresenter().onExportClicked(exportPrivate, format)
        }

    }

    override fun setHintVisible(value: Boolean) {
        hintView?.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun setAutoSaveChecked(value: Boolean) {
        autoSaveBox?.isChecked = value
    }

    override fun setRemovedChecked(value: Boolean) {
        removedBox?.isChecked = value
    }

    override fun setCompressChecked(value: Boolean) {
        compressBox?.isChecked = value
    }

    override fun setDebugChecked(value: Boolean) {
        debugBox?.isChecked = value
    }

    override fun setVerboseChecked(value: Boolean) {
        verboseBox?.isChecked = value
    }

    override fun setSyncChecked(value: Boolean) {
        syncBox?.isChecked = value
    }

    override fun startExport() {
        val params = ShareLogsTask.ShareParams(false)
        ShareLogsTask(null,null, "").execute(params)
    }

    override fun onDestroyView() {
        // Drops the references so the destroyed view hierarchy is not held by the fragment. The
        // setters use ?. and so become no-ops after this.
        hintView = null
        autoSaveBox = null
        removedBox = null
        compressBox = null
        debugBox = null
        verboseBox = null
        super.onDestroyView()
    }

    companion object {

        /**
         * devFlag reads this value back and passes it to createMenuPresenter.
         */
        fun createArgs(withRemovedBox: Boolean): Bundle {
            val builder = TypedBundle()
            builder.putBoolean(ExtraKey.WithRemoved, withRemovedBox)
            return builder.bundle
        }
    }

}
