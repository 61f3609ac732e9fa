/*
 * Forwards the size lookup to the library and extends g9, so this one class also carries every g9
 * and f9 helper.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt__IterablesKt: i is collectionSizeOrDefault.
 */
class h9 extends g9 {
    public static <T> int i(Iterable<? extends T> iterable, int defaultValue) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultValue);
    }
}
