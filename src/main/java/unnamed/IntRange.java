/*
 * A closed integer range with step 1, built on IntProgression; a range whose first exceeds its
 * last is empty. Equality and hashing treat every empty range as the same value. The shared EMPTY
 * instance 1..0 is exposed through getEmpty and through the companion.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntRange extends IntProgression {

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final Companion Companion = new Companion(null);

    private static final IntRange EMPTY = new IntRange(1, 0);

    public static final class Companion {
        private Companion() {}

        public final IntRange getEmpty() {
            return IntRange.getEmpty();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final IntRange getEmpty() {
        return EMPTY;
    }

    public boolean contains(int value) {
        // Both ends are inclusive: 2..4 contains 2 and 4 but not 5.
        return getFirst() <= value && value <= getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges compare equal whatever their bounds, so 1..0 equals 5..2.
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            if ((getFirst() != ((IntRange) other).getFirst()) || getLast() != ((IntRange) other).getLast()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            // Every empty range hashes to -1, matching equals; 3..5 hashes to 3*31+5 = 98.
            return -1;
        }
        return (getFirst() * 31) + getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public Integer getStart() {
        return getFirst();
    }

    public Integer getEndInclusive() {
        return getLast();
    }
}
