/*
 * Holds three values of independent types, with value-based equals and hashCode and a "(a, b, c)"
 * toString; the componentN methods return the same fields as the getters. Any element may be null.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Triple<A, B, C> implements Serializable {

    private final A first;
    private final B second;
    private final C third;

    public Triple(A a, B b, C c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final C getThird() {
        return this.third;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    public final C component3() {
        return this.third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Triple) {
                Triple other = (Triple) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // Triple(null, 1, 2) equals another Triple(null, 1, 2).
                if (Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second) && Intrinsics.areEqual(this.third, other.third)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null counts as 0; for example Triple(1, 2, 3) of Integers gives ((1*31)+2)*31+3 = 1026.
        int result = (this.first != null ? this.first.hashCode() : 0) * 31;
        result = (result + (this.second != null ? this.second.hashCode() : 0)) * 31;
        return result + (this.third != null ? this.third.hashCode() : 0);
    }
}
