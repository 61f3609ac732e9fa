/*
 * Builds sets from varargs by copying through ArrayUtilsKt.toCollection into sets presized by
 * MapCapacity. Sizes 0 and 1 get compact empty or single-element sets.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

class SetsUtilsKt extends SetUtils {
    public static <T> Set<T> emptySet() {
        return EmptySet.INSTANCE;
    }

    public static <T> HashSet<T> hashSetOf(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Duplicates collapse; a HashSet keeps no order, unlike linkedSetOf.
        return (HashSet) ArrayUtilsKt.toCollection(elements, new HashSet(MapCapacity.capacity(elements.length)));
    }

    public static <T> Set<T> linkedSetOf(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return (Set) ArrayUtilsKt.toCollection(elements, new LinkedHashSet(MapCapacity.capacity(elements.length)));
    }

    public static final <T> Set<T> optimizeReadOnlySet(Set<? extends T> $this$optimizeReadOnlySet) {
        Intrinsics.checkNotNullParameter($this$optimizeReadOnlySet, "$this$optimizeReadOnlySet");
        switch ($this$optimizeReadOnlySet.size()) {
            case 0:
                return SetsKt.emptySet();
            case 1:
                return SetsKt.setOf($this$optimizeReadOnlySet.iterator().next());
            default:
                // Sets of two or more come back as the same instance, not copied.
                return (Set<T>) $this$optimizeReadOnlySet;
        }
    }

    public static <T> Set<T> setOf(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // No elements gives the shared empty set; otherwise toSet drops duplicates in first-seen
        // order.
        return elements.length > 0 ? ArrayUtilsKt.toSet(elements) : SetsKt.emptySet();
    }
}
