/*
 * Builds a kotlin Pair from two values, keeping argument order.
 */
package unnamed;

import kotlin.Pair;

public final class PairFactory {
    public static final <A, B> Pair<A, B> of(A a, B b) {
        return new Pair<>(a, b);
    }
}
