package unnamed

/**
 * The own-song editor: the fields SongEditPresenter reads and fills, and the errors it shows.
 */
interface SongEditView : AuthorsView {
    var nameValue: String
    var delayValue: String
    var durationValue: String
    var notationPos: Int
    var commentsValue: String

    fun showNameError(errorMsg: String)

    fun showDelayError(errorMsg: String)

    fun showDurationError(errorMsg: String)

    fun setNotationOptions(notationNames: List<String>)

    fun setPanelVisible(visible: Boolean)
}
