/*
 * Extension-style helpers that add or remove the elements of an Iterable to or from a Collection,
 * each returning whether the target changed.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

class CollectionUtils extends CollectionUtilsBase {
    public static <T> boolean addAllTo(Collection<? super T> $this$addAll, Iterable<? extends T> elements) {
        Intrinsics.checkNotNullParameter($this$addAll, "$this$addAll");
        Intrinsics.checkNotNullParameter(elements, "elements");

        // Collections go through one addAll call. Other iterables are added one at a time, and the
        // result is true if any add returned true, so adding [1, 2] to a set already holding 1
        // returns true.
        if (elements instanceof Collection) {
            return $this$addAll.addAll((Collection) elements);
        } else {
            boolean result = false;
            for (T item : elements) {
                if ($this$addAll.add(item))
                    result = true;
            }

            return result;
        }
    }

    public static final <T> boolean removeAllFrom(Collection<? super T> $this$removeAll, Iterable<? extends T> elements) {
        Intrinsics.checkNotNullParameter($this$removeAll, "$this$removeAll");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The elements are first turned into a collection for set operations, with the target also
        // passed in. removeAll then reports whether anything was removed.
        Collection<?> convertToSetForSetOperationWith = CollectionOpsKt.toSetForSetOperation(elements, $this$removeAll);
        return TypeIntrinsics.asMutableCollection($this$removeAll).removeAll(convertToSetForSetOperationWith);
    }
}
