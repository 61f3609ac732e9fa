/*
 * Copies a collection into an object array without trusting its reported size. Each overload reads
 * the size once and fills from the iterator. If more elements keep coming, it grows the array by
 * about half. If fewer arrive, it trims the array or marks the end with a null. The second
 * overload fills the caller's array when it is big enough, and otherwise allocates a new one with
 * the same component type.
 */
package unnamed

/**
 * Convenience method for turning a collection into array.
 */
internal object ArrayUtils {
    /**
     * Every empty result of the first overload is this one shared instance, so those callers all
     * get the same array.
     */
    private val EMPTY = arrayOfNulls<Any>(0)

    @JvmStatic
    fun toArray(c: Collection<*>): Array<Any?> {
        val size: Int = c.size

        // A collection that reports size 0 never gets its iterator created.
        if (size == 0) return EMPTY

        val itr = c.iterator()
        if (!itr.hasNext()) return EMPTY

        var result = arrayOfNulls<Any>(size)
        var i = 0

        while (true) {
            result[i] = itr.next()
            i += 1
            if (i >= result.size) {
                if (!itr.hasNext()) {
                    return result
                }

                // Grows by roughly 1.5x: with i = 4, (4 * 3 + 1) ushr 1 = 6.
                var newSize = i * 3 + 1 ushr 1
                // When the grown size no longer exceeds i, it is capped at Int.MAX_VALUE - 2, and
                // the method gives up once i has already reached that cap.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                if (!itr.hasNext()) {
                    // Fewer elements arrived than the size promised, for example 3 of 4, so the
                    // result is cut to length 3.
                    return result.copyOf(i)
                }
            }
        }
    }

    @JvmStatic
    fun toArray(c: Collection<*>, a: Array<Any?>): Array<Any?> {
        // r starts as the caller's array and is replaced only when that array is too small or has
        // to grow.
        var r = a
        val size: Int = c.size
        var i = 0
        if (size == 0) {
            if (r.isNotEmpty()) {
                // A null at index 0 tells the caller that nothing was copied.
                r[0] = null
            }
        } else {
            val itr = c.iterator()
            if (!itr.hasNext()) {
                if (a.isNotEmpty()) {
                    a[0] = null
                }
            } else {
                // Only a too-small a causes a new array to be made, and it uses a's runtime
                // component type so the caller gets the same kind of array back.
                if (size > a.size) {
                    @Suppress("UNCHECKED_CAST")
                    r = java.lang.reflect.Array.newInstance(
                        a.javaClass.componentType,
                        size
                    ) as Array<Any?>
                }
                while (true) {
                    r[i] = itr.next()
                    i += 1
                    if (i >= r.size) {
                        if (itr.hasNext()) {
                            var newSize = i * 3 + 1 ushr 1
                            if (newSize <= i) {
                                if (i >= Int.MAX_VALUE - 2) {
                                    throw OutOfMemoryError()
                                }
                                newSize = Int.MAX_VALUE - 2
                            }
                            r = r.copyOf(newSize)
                        } else {
                            break
                        }
                    } else {
                        if (!itr.hasNext()) {
                            // In the caller's own array, a null right after the last element marks
                            // where the collection ended; a freshly made array is trimmed instead.
                            if (r === a) {
                                a[i] = null
                            } else {
                                r = r.copyOf(i)
                            }
                            break
                        }
                    }
                }
            }
        }
        return r
    }
}
