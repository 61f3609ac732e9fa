/*
 * Provides Kotlin-style helpers over int and object arrays as static methods whose first parameter
 * acts as the receiver. They cover searching, picking single elements, index ranges, slicing, and
 * conversion to lists and sets. Search builds on itself: contains calls indexOf, and indices uses
 * lastIndex. The conversions funnel through toCollection, which copies every element into a
 * collection the caller supplies. For arrays of length 0 or 1 they return compact empty or
 * single-element results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

class ArrayUtilsKt extends ArrayRanges {
    public static boolean contains(int[] array, int element) {
        // Every method null-checks its receiver array first; the "$this$..." strings are the
        // parameter names reported when it is null.
        Intrinsics.checkNotNullParameter(array, "$this$contains");

        // True when indexOf finds any match: [4, 7] with 7 gives index 1, so true, and with 9
        // gives -1, so false.
        return indexOf(array, element) >= 0;
    }

    public static final <T> boolean contains(T[] array, T element) {
        Intrinsics.checkNotNullParameter(array, "$this$contains");

        return ArrayUtil.indexOf(array, element) >= 0;
    }

    public static <T> T first(T[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$first");
        // Throws rather than returning null, so callers must rule out an empty array first.
        if (array.length != 0 ? false : true) {
            throw new NoSuchElementException("Array is empty.");
        }
        return array[0];
    }

    public static IntRange indices(int[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$indices");
        // An empty array gives 0..-1, which IntRange treats as empty, so iterating it visits
        // nothing.
        return new IntRange(0, lastIndex(array));
    }

    public static <T> IntRange indices(T[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$indices");
        return new IntRange(0, lastIndex(array));
    }

    public static final int lastIndex(int[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$lastIndex");
        // Yields -1 for an empty array, which makes indices an empty range.
        return array.length - 1;
    }

    public static final <T> int lastIndex(T[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$lastIndex");
        return array.length - 1;
    }

    public static final int indexOf(int[] array, int element) {
        Intrinsics.checkNotNullParameter(array, "$this$indexOf");
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (element == array[i]) {
                return i;
            }
        }
        return -1;
    }

    public static <T> int indexOf(T[] array, T element) {
        Intrinsics.checkNotNullParameter(array, "$this$indexOf");
        // A null element is matched by reference against null slots and any other element through
        // Intrinsics.areEqual, so an equal but distinct object counts as found.
        if (element == null) {
            int i;
            int length = array.length;
            for (i = 0; i < length; i++) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else {
            int i;
            int length = array.length;
            for (i = 0; i < length; i++) {
                if (Intrinsics.areEqual(element, array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static final int lastIndexOf(int[] array, int element) {
        Intrinsics.checkNotNullParameter(array, "$this$lastIndexOf");
        // Scans from the end so the highest matching index wins: [2, 5, 2] with 2 gives 2, not 0.
        int i = array.length - 1;
        if (i >= 0) {
            while (true) {
                // next is computed before the compare so the loop stops after index 0 instead of
                // stepping below it.
                int next = i - 1;
                if (element == array[i]) {
                    return i;
                }
                if (next < 0) {
                    break;
                }
                i = next;
            }
        }
        return -1;
    }

    public static char single(char[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$single");
        int length = array.length;
        // Exactly one element is required: zero throws NoSuchElementException, two or more throw
        // IllegalArgumentException.
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length == 1) {
            return array[0];
        } else {
            throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    public static <T> T singleOrNull(T[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$singleOrNull");
        // Unlike single, both an empty array and one with several elements yield null.
        if (array.length == 1) {
            return array[0];
        }
        return null;
    }

    public static List<Integer> slice(int[] array, IntRange indices) {
        Intrinsics.checkNotNullParameter(array, "$this$slice");
        Intrinsics.checkNotNullParameter(indices, "indices");
        // endInclusive + 1 turns the inclusive end into copyOfRange's exclusive end: indices 1..3
        // on [5, 6, 7, 8, 9] copy positions 1 to 3, giving [6, 7, 8]. An empty range returns the
        // shared empty list without copying.
        return indices.isEmpty() ? ArrayUtils.emptyList() : ArrayRanges.asList(ArrayRanges.copyOfRange(array, indices.getStart().intValue(), indices.getEndInclusive().intValue() + 1));
    }

    public static Set<Integer> subtract(int[] $this$subtract, Iterable<Integer> other) {
        Intrinsics.checkNotNullParameter($this$subtract, "$this$subtract");
        Intrinsics.checkNotNullParameter(other, "other");
        // The array first becomes an insertion-ordered set, so duplicates collapse before other's
        // values are removed: [3, 1, 3, 2] minus [1] gives {3, 2}.
        Set mutableSet = toMutableSet($this$subtract);
        CollectionUtils.removeAllFrom(mutableSet, other);
        return mutableSet;
    }

    public static final <C extends Collection<? super Integer>> C toCollection(int[] array, C destination) {
        int i;
        Intrinsics.checkNotNullParameter(array, "$this$toCollection");
        Intrinsics.checkNotNullParameter(destination, "destination");
        int length = array.length;
        for (i = 0; i < length; i++) {
            // Each int is boxed and appended; existing contents of destination stay, and a set
            // destination drops repeats.
            destination.add(Integer.valueOf(array[i]));
        }
        return destination;
    }

    public static final <T, C extends Collection<? super T>> C toCollection(T[] array, C destination) {
        T item;
        Intrinsics.checkNotNullParameter(array, "$this$toCollection");
        Intrinsics.checkNotNullParameter(destination, "destination");
        int length = array.length;
        for (int i = 0; i < length; i++) {
            item = array[i];
            destination.add(item);
        }
        return destination;
    }

    public static List<Integer> toList(int[] $this$toList) {
        List listOf;
        Intrinsics.checkNotNullParameter($this$toList, "$this$toList");
        // Zero and one element get compact read-only lists; longer arrays get an ArrayList copy.
        switch ($this$toList.length) {
            case 0:
                return ArrayUtils.emptyList();
            case 1:
                listOf = ArrayUtils.listOf(Integer.valueOf($this$toList[0]));
                break;
            default:
                return toMutableList($this$toList);
        }
        return listOf;
    }

    public static final List<Integer> toMutableList(int[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$toMutableList");
        // Sized to the array length so adding every element needs no regrowth.
        List arrayList = new ArrayList(array.length);
        int i = 0;
        int length = array.length;
        while (i < length) {
            arrayList.add(Integer.valueOf(array[i]));
            i += 1;
        }
        return arrayList;
    }

    public static final Set<Integer> toMutableSet(int[] array) {
        Intrinsics.checkNotNullParameter(array, "$this$toMutableSet");
        // MapCapacity.capacity turns the element count into an initial hash capacity; the
        // LinkedHashSet keeps first-occurrence order.
        return (Set) toCollection(array, new LinkedHashSet(MapCapacity.capacity(array.length)));
    }

    public static final <T> Set<T> toSet(T[] array) {
        LinkedHashSet linkedHashSet;
        Intrinsics.checkNotNullParameter(array, "$this$toSet");
        // Same size-based choice as toList: empty set, single-element set, or an insertion-ordered
        // LinkedHashSet with duplicates removed.
        switch (array.length) {
            case 0:
                return SetsKt.emptySet();
            case 1:
                return SetsKt.setOf(array[0]);
            default:
                linkedHashSet = new LinkedHashSet(MapCapacity.capacity(array.length));
                toCollection(array, linkedHashSet);
                return (Set) linkedHashSet;
        }
    }
}
