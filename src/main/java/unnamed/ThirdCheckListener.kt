/*
 * Forwards each checked-state change to onDefaultTempoChanged, including changes made by
 * setThirdCheckBoxChecked on the default_tempo checkbox.
 */
package unnamed

import android.widget.CompoundButton

class ThirdCheckListener(private val presenter: SongSettingsPresenter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onDefaultTempoChanged(isChecked)
    }

}
