/*
 * Forwards each checked-state change to onAutoSaveChanged, including changes made by
 * setFirstCheckBoxChecked on the auto_save checkbox.
 */
package unnamed

import android.widget.CompoundButton

class FirstCheckListener(private val presenter: SongSettingsPresenter)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onAutoSaveChanged(isChecked)
    }
}
