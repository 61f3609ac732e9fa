/*
 * Arithmetic run of ints: the constructor rejects a zero or Int.MIN_VALUE step and lowers the end
 * to the last value the step actually reaches, and the iterator walks from a to that value.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stands for kotlin.ranges.IntProgression: the ints from a to b by step c; e.a builds one from a
 * closed range (fromClosedRange).
 */
public class zc implements Iterable<Integer>, oc {
    public static final Companion e = new Companion();

    protected final int a;
    protected final int b;
    protected final int c;

    public zc(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.a = start;
        // Start 1, end 10 and step 4 give b = 9, the last value reached (1, 5, 9), so iteration
        // can stop on equality with b.
        this.b = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.c = step;
    }

    public boolean isEmpty() {
        // Empty when the start lies beyond the end in the step's direction: (5, 1, 1) is empty
        // while (5, 1, -1) gives 5, 4, 3, 2, 1.
        return this.c > 0 ? this.a > this.b : this.a < this.b;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new t9() {
            private final int last = zc.this.b;
            private final int step = zc.this.c;
            private boolean hasNext = !zc.this.isEmpty();
            // An empty run starts next at last, so calling b once hasNext is false lands on the
            // equality branch and throws.
            private int next = this.hasNext ? zc.this.a : this.last;

            @Override
            public boolean hasNext() {
                return this.hasNext;
            }

            @Override
            public int b() {
                int value = this.next;
                // Stopping on equality with last, never comparing past it, keeps next from
                // stepping beyond last, so it cannot overflow near Integer.MAX_VALUE.
                if (value == this.last) {
                    if (!this.hasNext) {
                        throw new NoSuchElementException();
                    }
                    this.hasNext = false;
                } else {
                    this.next += this.step;
                }
                return value;
            }
        };
    }

    public static final class Companion {
        public zc a(int rangeStart, int rangeEnd, int step) {
            return new zc(rangeStart, rangeEnd, step);
        }
    }
}
