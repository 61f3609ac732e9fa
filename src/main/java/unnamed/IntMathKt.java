/*
 * Static int helpers that pass each call unchanged to the matching IntRangeMath method: maxOf,
 * minOf, coerceIn, and building the downTo and until ranges.
 */
package unnamed;

public final class IntMathKt extends IntRangeMath {
    public static int maxOf(int i, int i2) {
        return IntRangeMath.maxOf(i, i2);
    }

    public static int minOf(int i, int i2) {
        return IntRangeMath.minOf(i, i2);
    }

    public static int coerceIn(int i, int minimumValue, int maximumValue) {
        return IntRangeMath.coerceIn(i, minimumValue, maximumValue);
    }

    public static IntSteps downTo(int from, int to) {
        return IntRangeMath.downTo(from, to);
    }

    public static IntInterval until(int from, int to) {
        return IntRangeMath.until(from, to);
    }
}
