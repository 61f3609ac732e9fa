/*
 * Forwards each checked-state change to onDefaultFontSizeChanged, including changes made by
 * setSecondCheckBoxChecked on the default_font_size checkbox.
 */
package unnamed

import android.widget.CompoundButton

class SecondCheckListener(private val presenter: SongSettingsPresenter)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onDefaultFontSizeChanged(isChecked)
    }
}
