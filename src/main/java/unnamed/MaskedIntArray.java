/*
 * Ten int slots plus a bitmask in which bit n marks slot n as set, so readers can tell a stored 0
 * from a slot never written.
 */
package unnamed;

import java.util.Arrays;

public final class MaskedIntArray {
    private int mask;
    private final int[] values = new int[10];

    void reset() {
        this.mask = 0;
        Arrays.fill(this.values, 0);
    }

    int get(int index) {
        return this.values[index];
    }

    /**
     * Returns -1 unless slot 1 was set; the getters for slots 7, 4 and 5 apply the same bit test
     * with their own defaults.
     */
    int getSlot1() {
        return (this.mask & 2) != 0 ? this.values[1] : -1;
    }

    int getSlot7() {
        return (this.mask & 128) != 0 ? this.values[7] : 65535;
    }

    int getSlot4(int defaultValue) {
        return (this.mask & 16) != 0 ? this.values[4] : defaultValue;
    }

    int getSlot5(int defaultValue) {
        return (this.mask & 32) != 0 ? this.values[5] : defaultValue;
    }

    boolean has(int number) {
        return (this.mask & (1 << number)) != 0;
    }

    /**
     * Copies only the slots set in that, leaving the other slots of this unchanged.
     */
    void copyFrom(MaskedIntArray that) {
        for (int i = 0; i < 10; i++) {
            if (that.has(i)) {
                set(i, that.get(i));
            }
        }
    }

    /**
     * An index outside 0..9 is silently ignored; returning this lets calls be chained.
     */
    MaskedIntArray set(int number, int value) {
        if (number >= 0 && number < this.values.length) {
            this.mask = (1 << number) | this.mask;
            this.values[number] = value;
        }
        return this;
    }

    int count() {
        return Integer.bitCount(this.mask);
    }
}
