package unnamed

/**
 * The about screen: its rows and the listener of the link row.
 */
interface AboutView {
    interface Listener {
        fun onLangSelected(text: String)
    }
}
