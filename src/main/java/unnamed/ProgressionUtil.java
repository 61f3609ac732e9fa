/*
 * Computes the last value a stepped int range actually reaches, using a floor modulo that stays
 * non-negative.
 */
package unnamed;

public final class ProgressionUtil {
    private static final int moduloDifference(int a, int b, int c) {
        return floorMod((floorMod(a, c) - floorMod(b, c)), c);
    }

    /**
     * For example, start 0, end 10, step 3 gives 10 - 1 = 9, and start 10, end 0, step -3 gives 0
     * + 1 = 1. When start is already at or past end in the step's direction, end is returned
     * unchanged, and a step of 0 throws.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start >= end) {
                return end;
            }
            return end - moduloDifference(end, start, step);
        } else if (step < 0) {
            if (start <= end) {
                return end;
            }
            return end + moduloDifference(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so -1 % 3 is -1, which this shifts to 2. Callers
     * always pass a positive y.
     */
    private static final int floorMod(int x, int y) {
        int a = x % y;
        return a < 0 ? a + y : a;
    }
}
