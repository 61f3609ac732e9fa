/*
 * Function-typed subscriber that hands each emitted text to setCustomName; it is subscribed to the
 * auto_save_delay field.
 */
package unnamed

class FirstTextListener(private val presenter: SongSettingsPresenter) : (String) -> Unit {
    override fun invoke(newText: String) {
        onTextChanged(newText)
    }

    private fun onTextChanged(s: String) {
        presenter.setCustomName(s)
    }
}
