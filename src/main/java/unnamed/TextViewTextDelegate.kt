package unnamed

import android.widget.Spinner
import android.widget.TextView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property kept in the text of a view that exists only between onCreateView and
 * onDestroyView: without the view it reads "" and drops writes.
 */
class TextViewTextDelegate(private val view: () -> TextView?) : ReadWriteProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String = view()?.text?.toString() ?: ""

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        view()?.text = value
    }
}

/**
 * An Int property kept in the selected position of a spinner; without the spinner it reads 0.
 */
fun adapterSpinnerListener(spinner: () -> Spinner?) = object : ReadWriteProperty<Any, Int> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Int = spinner()?.selectedItemPosition ?: 0

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        spinner()?.setSelection(value)
    }
}
