/*
 * Reads and writes screen arguments in an Android Bundle, using each ExtraKey's toString() as the
 * key, and can keep the Intent the Bundle came from. When built from an Intent, it uses that
 * Intent's extras, or a new empty Bundle if there are none. The no-argument form has no Intent.
 * getStringList is the only read that looks at the Intent.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class TypedBundle(private val intent: Intent?, private val bundle: Bundle): ScreenData {

    constructor(intent: Intent): this(intent, intent.extras ?: Bundle())
    constructor(): this(null, bundle = Bundle())

    override fun getBoolean(key: ExtraKey): Boolean {
        return bundle.getBoolean(key.toString(), false)
    }

    fun getBundle(): Bundle {
        return bundle
    }

    override fun <T> getSerializable(key: ExtraKey): T? {
        @Suppress("deprecation")
        return bundle.getSerializable(key.toString()) as? T
    }

    override fun getInt(key: ExtraKey, default: Int): Int {
        return bundle.getInt(key.toString(), default)
    }

    fun getIntent(): Intent? {
        return intent
    }

    override fun <T> getParcelable(key: ExtraKey): EntityHolder2<T>? {
        // A missing key gives null. A stored Parcelable that is not an EntityHolder2 throws.
        @Suppress("UNCHECKED_CAST")
        return bundle.getParcelable<Parcelable>(key.toString()) as EntityHolder2<T>?
    }

    /**
     * The !! makes a missing key throw instead of returning null.
     */
    override fun <T> getParcelableList(key: ExtraKey): List<EntityHolder2<T>> {
        @Suppress("UNCHECKED_CAST")
        return bundle.getParcelableArrayList<Parcelable>(key.toString())!! as List<EntityHolder2<T>>
    }

    override fun getString(key: ExtraKey, default: String?): String? {
        return bundle.getString(key.toString(), default)
    }

    /**
     * Falls back to the Intent only when the Bundle holds no string list under the key.
     */
    override fun getStringList(key: ExtraKey): List<String>? {
        return bundle.getStringArrayList(key.toString())
            ?: getListFromIntent()
    }

    override fun putBoolean(key: ExtraKey, value: Boolean) {
        bundle.putBoolean(key.toString(), value)
    }

    override fun <T> putSerializable(key: ExtraKey, value: T) {
        // A value that is not Serializable fails this cast and throws.
        bundle.putSerializable(key.toString(), value as Serializable)
    }

    override fun putInt(key: ExtraKey, value: Int) {
        bundle.putInt(key.toString(), value)
    }

    override fun <T> putParcelable(key: ExtraKey, value: EntityHolder2<T>) {
        // Only a Parcelable EntityHolder can be stored. Any other EntityHolder2 throws here.
        bundle.putParcelable(key.toString(), value as EntityHolder<T>)
    }

    override fun <T> putParcelableList(key: ExtraKey, value: List<EntityHolder2<T>>) {
        // Copies the list into a new ArrayList, so later changes to the caller's list are not
        // stored.
        @Suppress("UNCHECKED_CAST")
        bundle.putParcelableArrayList(key.toString(), ArrayList(value) as ArrayList<Parcelable>)
    }

    override fun putString(key: ExtraKey, value: String) {
        bundle.putString(key.toString(), value)
    }

    override fun putStringList(key: ExtraKey, value: List<String>) {
        // Stores a copy, so later changes to the caller's list do not reach the Bundle.
        bundle.putStringArrayList(key.toString(), ArrayList(value))
    }

    // Falls back to the intent's data URI, then to the URIs of its clip data
    private fun getListFromIntent(): List<String>? {
        // The result is null when there is no Intent, or when it has neither data nor clip data.
        // Clip items without a URI are skipped, so the list may be empty.
        return intent?.data?.let {
            listOf(it.toString())
        } ?: intent?.clipData?.let {
            val result = ArrayList<String>(10)
            for (i in 0 until it.itemCount) {
                it.getItemAt(i).uri?.let { uri -> result.add(uri.toString()) }
            }
            result
        }
    }
}
