@file:JvmName("BundleUtils")

package unnamed

import android.os.Bundle

/*
 * Typed access to the values that screens and tasks pass to each other in a TypedBundle.
 */

fun TypedBundle.getString(key: ExtraKey): String? = getString(key, null)

/**
 * Throws when the bundle holds no string under the key.
 */
fun TypedBundle.requireString(key: ExtraKey): String =
    getString(key, null) ?: throw IllegalStateException("No $key in the bundle")

/**
 * 65535 means success; a bundle without a result code gives 0.
 */
fun TypedBundle.getResultCode(): Int = getInt(ExtraKey.Result, 0)

fun TypedBundle.setResultCode(code: Int) = putInt(ExtraKey.Result, code)

fun TypedBundle.getCount(): Int = getInt(ExtraKey.Count, 0)

/**
 * The song of an author that a screen or task works on.
 */
var TypedBundle.song: SongRecord
    get() = getParcelable<SongRecord>(ExtraKey.SA)!!.entity
    set(value) = putParcelable(ExtraKey.SA, SAConnection(value))

fun TypedBundle.putSongs(songs: List<SongRecord>) =
    putParcelableList(ExtraKey.SAs, songs.map { SAConnection(it) })

fun TypedBundle.putAuthors(authors: List<Author>) =
    putParcelableList(ExtraKey.Authors, authors.map { AuthorData(it) })

fun TypedBundle.getAuthors(): List<Author> = getParcelableList<Author>(ExtraKey.Authors).map { it.entity }

fun TypedBundle.extrasOf(): Bundle = getBundle()

/**
 * Adds the given extras to this bundle; the values this bundle holds already are kept.
 */
fun TypedBundle.copyInto(extras: Bundle) {
    val own = Bundle(getBundle())
    getBundle().putAll(extras)
    getBundle().putAll(own)
}

fun TypedBundle.getSongs(): List<SongRecord> = getParcelableList<SongRecord>(ExtraKey.SAs).map { it.entity }
