/*
 * Function-typed subscriber that hands each emitted text to setFontSizeText; it is subscribed to
 * the font_size field.
 */
package unnamed

class SecondTextListener(private val presenter: SongSettingsPresenter) : (String) -> Unit {
    override fun invoke(s: String) {
        onTextChanged(s)
    }

    private fun onTextChanged(s: String) {
        presenter.setFontSizeText(s)
    }
}
