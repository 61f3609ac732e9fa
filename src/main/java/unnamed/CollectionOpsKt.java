/*
 * Helpers that branch on an Iterable's runtime type. One returns the size when the iterable is a
 * Collection and the given default otherwise. The other picks the collection to use as the lookup
 * side of a set operation against source, and copies into a hash set only in some cases.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

class CollectionOpsKt extends CollectionBaseKt {
    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        Intrinsics.checkNotNullParameter(iterable, "$this$collectionSizeOrDefault");
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    private static final <T> boolean isLargeArrayList(Collection<? extends T> collection) {
        return collection.size() > 2 && (collection instanceof ArrayList);
    }

    public static final <T> Collection<T> toSetForSetOperation(Iterable<? extends T> iterable, Iterable<? extends T> source) {
        Intrinsics.checkNotNullParameter(iterable, "$this$convertToSetForSetOperationWith");
        Intrinsics.checkNotNullParameter(source, "source");
        // A Set is returned as is. A Collection is kept when source is a Collection of 0 or 1
        // elements. Otherwise it is copied only when it is an ArrayList of more than 2 elements.
        // Example: a 5-element ArrayList against a 3-element list is copied, while against a
        // 1-element list it is returned unchanged. Any non-Collection iterable is always copied.
        return iterable instanceof Set ? (Set) iterable : iterable instanceof Collection ? ((source instanceof Collection) && ((Collection) source).size() < 2) ? (Collection) iterable : isLargeArrayList((Collection) iterable) ? CollectionUtil.toHashSet(iterable) : (Collection) iterable : CollectionUtil.toHashSet(iterable);
    }
}
