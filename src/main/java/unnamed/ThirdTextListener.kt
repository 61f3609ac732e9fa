/*
 * Function-typed subscriber that hands each emitted text to setTempoText; it is subscribed to the
 * tempo field.
 */
package unnamed

class ThirdTextListener(private val presenter: SongSettingsPresenter) : (String) -> Unit {
    override fun invoke(s: String) {
        onTextChanged(s)
    }

    private fun onTextChanged(s: String) {
        presenter.setTempoText(s)
    }
}
