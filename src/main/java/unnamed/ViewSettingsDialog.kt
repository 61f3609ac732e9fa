/*
 * Shows a confirm dialog for choosing between author and song listing and a few display toggles,
 * for one of three DialogMode screens. The mode comes from the arguments set by newInstance.
 * onCreateDialog seeds the controls from appPreferences and hides any checkbox the mode does not
 * use. The confirm button writes the visible choices back before calling the observer's
 * onModeSelected, and the observer is also told onDialogClosed on every dismiss.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.garrimex.guitarsongs.GsApplication

class ViewSettingsDialog : DialogFragment(), ObserverOwner {
    private var observer: Observer? = null

    override fun setObserver(observer: Observer?) {
        this.observer = observer
    }
    private val preferences = GsApplication.getInstance().appPreferences
    /**
     * Resolved on first use; a fragment built without newInstance has no arguments and throws
     * here. The key must match the one newInstance writes.
     */
    private val mode: DialogMode by lazy { arguments!!.getSerializable("VSDF.M") as DialogMode }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val context = context!!
        val view = LayoutInflater.from(context)
                .inflate(R.layout.view_settings, view as ViewGroup?, false)
        val rbAuthorMode = view.findViewById<RadioButton>(R.id.rbAuthorMode)!!
        val rbSongsMode = view.findViewById<RadioButton>(R.id.rbSongsMode)!!
        val showLettersView = view.findViewById<CheckBox>(R.id.showLetters)!!
        val hideMySongsView = view.findViewById<CheckBox>(R.id.hideMySongs)!!
        val hideNicknamesView = view.findViewById<CheckBox>(R.id.hideNicknames)!!
        val showAbusiveSongsView = view.findViewById<CheckBox>(R.id.showAbusiveSongs)!!
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.view_settings)
                .setView(view)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    val selectedMode = mode
                    // Hide checkboxes store the negation: for example, hideMySongs checked saves
                    // isMixModeEnabled as false.
                    when (selectedMode) {
                        DialogMode.Main -> {
                            preferences.isAuthorsModeEnabled = rbAuthorMode.isChecked
                            preferences.isLettersScreenEnabled = showLettersView.isChecked
                            preferences.isMixModeEnabled = !hideMySongsView.isChecked
                            preferences.isAbusiveSongsAllowed = showAbusiveSongsView.isChecked
                            preferences.isNicknamesAllowed = !hideNicknamesView.isChecked
                        }
                        DialogMode.Fav -> {
                            preferences.isFavAuthorsModeEnabled = rbAuthorMode.isChecked
                            preferences.isFavNicknamesAllowed = !hideNicknamesView.isChecked
                        }
                        // My mode keeps only the author flag; its checkboxes are hidden.
                        DialogMode.My -> preferences.isMyAuthorsModeEnabled = rbAuthorMode.isChecked
                    }
                    observer?.onModeSelected(this@ViewSettingsDialog, selectedMode)
                }
                .create()
        // A flag left null means the mode does not use it, and its checkbox is set GONE below.
        var isLettersScreenEnabled: Boolean? = null
        var isMixModeEnabled: Boolean? = null
        var isAbusiveEnabled: Boolean? = null
        var isNicknamesEnabled: Boolean? = null
        val isAuthorMode = when (mode) {
            DialogMode.Main -> {
                isLettersScreenEnabled = preferences.isLettersScreenEnabled
                isMixModeEnabled = preferences.isMixModeEnabled
                isAbusiveEnabled = preferences.isAbusiveSongsAllowed
                isNicknamesEnabled = preferences.isNicknamesAllowed
                preferences.isAuthorsModeEnabled
            }
            DialogMode.Fav -> {
                isNicknamesEnabled = preferences.isFavNicknamesAllowed
                preferences.isFavAuthorsModeEnabled
            }
            DialogMode.My -> preferences.isMyAuthorsModeEnabled
        }
        if (isAuthorMode) rbAuthorMode.isChecked = true else rbSongsMode.isChecked = true
        // Nickname hiding only applies in author mode, so the box is enabled just when that radio
        // is checked. The listener is added after the initial check, so this line sets the
        // starting state.
        hideNicknamesView.isEnabled = isAuthorMode
        rbAuthorMode.setOnCheckedChangeListener(CheckBoxEnabler(hideNicknamesView))
        if (isLettersScreenEnabled != null) showLettersView.isChecked = isLettersScreenEnabled else showLettersView.visibility = View.GONE
        if (isMixModeEnabled != null) hideMySongsView.isChecked = !isMixModeEnabled else hideMySongsView.visibility = View.GONE
        if (isAbusiveEnabled != null) showAbusiveSongsView.isChecked = isAbusiveEnabled else showAbusiveSongsView.visibility = View.GONE
        // Only My mode leaves nicknames null, so only there is this box hidden.
        if (isNicknamesEnabled != null) hideNicknamesView.isChecked = !isNicknamesEnabled else hideNicknamesView.visibility = View.GONE
        return dialog
    }

    /**
     * Runs after confirm as well as on cancel, so a confirmed choice reaches the observer as
     * onModeSelected then onDialogClosed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        observer?.onDialogClosed(this)
    }

    /**
     * Mirrors a button's checked state onto the enabled state of the given checkbox.
     */
    private class CheckBoxEnabler(private val checkBox: CheckBox) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            checkBox.isEnabled = isChecked
        }
    }

    companion object {
        /**
         * Used as ViewSettingsDialog.newInstance(mode). Keeping the mode in arguments lets it survive fragment
         * re-creation.
         */
        fun newInstance(mode: DialogMode) = ViewSettingsDialog().also {
            it.arguments = Bundle().also { it.putSerializable("VSDF.M", mode) }
        }
    }
}
