/*
 * Static forwards from short names to CollectionsKt list builders, stacked on f9 so one class
 * offers both. c and f give mutable lists; d and e give read-only ones, as the library decides.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt__CollectionsKt: c is arrayListOf, d emptyList, e
 * listOf, f mutableListOf, g optimizeReadOnlyList, h throwIndexOverflow.
 */
class g9 extends f9 {
    public static <T> ArrayList<T> c(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static <T> List<T> d() {
        return CollectionsKt.emptyList();
    }

    public static <T> List<T> e(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> f(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    public static <T> List<T> g(List<? extends T> items) {
        return CollectionsKt.optimizeReadOnlyList(items);
    }

    /**
     * Never returns normally, because the library call always throws.
     */
    public static void h() {
        CollectionsKt.throwIndexOverflow();
    }
}
