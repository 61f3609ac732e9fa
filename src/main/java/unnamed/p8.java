/*
 * An immutable holder of three values, possibly null, compared field by field and printed as
 * "(first, second, third)".
 */
package unnamed;

import java.io.Serializable;

/**
 * Stands for kotlin.Triple: d, g and h return the first, second and third value.
 */
public final class p8<A, B, C> implements Serializable {
    private final A first;
    private final B second;
    private final C third;

    public p8(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final A d() {
        return this.first;
    }

    public final B g() {
        return this.second;
    }

    public final C h() {
        return this.third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof p8)) {
            return false;
        }
        p8 triple = (p8) other;
        return wb.a(this.first, triple.first) && wb.a(this.second, triple.second) && wb.a(this.third, triple.third);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, and the hash folds the fields in order with 31: for 1, 2 and 3
        // it is (1 * 31 + 2) * 31 + 3 = 1026.
        int result = this.first == null ? 0 : this.first.hashCode();
        result = result * 31 + (this.second == null ? 0 : this.second.hashCode());
        return result * 31 + (this.third == null ? 0 : this.third.hashCode());
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null", so a triple of 1, null and "x"
        // prints "(1, null, x)".
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
