/*
 * Sorts a list in place through Kotlin's collection functions: l uses the elements' natural order
 * and m uses the given comparator.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt__MutableCollectionsJVMKt: l is sort, m sortWith.
 */
class k9 extends h9 {
    public static <T extends Comparable<? super T>> void l(List<T> list) {
        CollectionsKt.sort(list);
    }

    public static <T> void m(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
