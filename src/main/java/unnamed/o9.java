/*
 * Static forwards to Kotlin's collection functions, each returning what the Kotlin function
 * returns. A, s and t throw when the input has no elements (A also when it has more than one),
 * while u, y and z return null for an empty input. x turns a Kotlin default-argument mask back
 * into explicit arguments before the call.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

/**
 * Stands for kotlin.collections.CollectionsKt___CollectionsKt: A single, C sortedWith, D union, E
 * take, F/G/J toBooleanArray/toCharArray/toIntArray, K toList, M toMutableList, N toMutableSet, O
 * toSet, p asSequence, q distinct, s first, t first, u firstOrNull, x joinToString with
 * defaults, y maxOrNull, z minOrNull.
 */
class o9 extends l9 {
    public static <T> T A(Iterable<? extends T> iterable) {
        return CollectionsKt.single(iterable);
    }

    public static <T> List<T> C(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static <T> Set<T> D(Iterable<? extends T> iterable, Iterable<? extends T> other) {
        // The result holds this iterable's distinct elements first, then those of other not
        // already present, in encounter order.
        return CollectionsKt.union(iterable, other);
    }

    public static <T> List<T> E(Iterable<? extends T> iterable, int count) {
        // A negative count throws IllegalArgumentException; a count beyond the size gives all
        // elements.
        return CollectionsKt.take(iterable, count);
    }

    public static boolean[] F(Collection<Boolean> elements) {
        return CollectionsKt.toBooleanArray(elements);
    }

    public static char[] G(Collection<Character> elements) {
        return CollectionsKt.toCharArray(elements);
    }

    public static int[] J(Collection<Integer> elements) {
        return CollectionsKt.toIntArray(elements);
    }

    public static <T> List<T> K(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> M(Collection<? extends T> elements) {
        return CollectionsKt.toMutableList(elements);
    }

    public static <T> Set<T> N(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }

    public static <T> Set<T> O(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> pd<T> p(Iterable<? extends T> iterable) {
        // The unchecked cast only widens the element type for reading, so no element is ever
        // written through it.
        Sequence<T> sequence = CollectionsKt.asSequence((Iterable<T>) iterable);
        // The method reference fills pd's single abstract method, so each iteration of the result
        // asks the Kotlin sequence for a fresh iterator.
        return sequence::iterator;
    }

    public static <T> List<T> q(Iterable<? extends T> iterable) {
        // Keeps the first occurrence of each element in order: [2, 1, 2] gives [2, 1].
        return CollectionsKt.distinct(iterable);
    }

    public static <T> T s(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T t(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T u(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * joinToString with Kotlin's defaults for the parameters whose mask bit is set: ", ", "", "",
     * -1, "..." and no transform.
     */
    public static String x(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, ab transform, int mask, Object marker) {
        // Each set bit replaces one argument with Kotlin's default: [1, 2, 3] with mask 63 gives
        // "1, 2, 3", and with mask 62, separator "-", gives "1-2-3". A limit of -1 means no limit.
        return CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static <T extends Comparable<? super T>> T y(Iterable<? extends T> iterable) {
        return CollectionsKt.maxOrNull(iterable);
    }

    public static <T extends Comparable<? super T>> T z(Iterable<? extends T> iterable) {
        return CollectionsKt.minOrNull(iterable);
    }
}
