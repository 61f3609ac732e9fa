package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * Stands for kotlin.collections.SetsKt: f is setOf, d is mutableSetOf.
 */
public final class z9 {
    public static <T> Set<T> f(T[] elements) {
        return SetsKt.setOf(elements);
    }

    public static <T> Set<T> d(T[] elements) {
        return SetsKt.mutableSetOf(elements);
    }
}
