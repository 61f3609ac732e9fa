/*
 * Adds every element of an iterable to a collection through Kotlin's addAll, returning true only
 * when the collection changed.
 */
package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt__MutableCollectionsKt: n is addAll.
 */
class l9 extends k9 {
    public static <T> boolean n(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }
}
