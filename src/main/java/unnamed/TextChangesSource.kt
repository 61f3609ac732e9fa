package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * The text of a view as a stream: each change is passed on as a String. reset() stops watching
 * the view.
 */
class TextChangesSource(private val view: TextView) : Observable<String>() {
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            notifyNext(s.toString())
        }
    }

    init {
        view.addTextChangedListener(watcher)
    }

    override fun reset() {
        view.removeTextChangedListener(watcher)
        super.reset()
    }
}
