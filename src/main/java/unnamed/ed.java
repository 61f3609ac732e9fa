/*
 * Integer range helpers: c clamps a value into [min, max], a returns the larger of two ints and b
 * the smaller, d builds a zc from start to end with step -1, and e builds a bd from from up to to
 * minus one.
 */
package unnamed;

class ed extends dd {
    public static int c(int value, int minimumValue, int maximumValue) {
        // An inverted range throws IllegalArgumentException: c(5, 10, 3) fails, while c(12, 3, 10)
        // gives 10.
        if (minimumValue > maximumValue) {
            String message = "Cannot coerce value to an empty range: maximum " + maximumValue
                    + " is less than minimum " + minimumValue + ".";
            throw new IllegalArgumentException(message);
        } else {
            return value < minimumValue ? minimumValue : (value > maximumValue ? maximumValue : value);
        }
    }
    
    public static zc d(int start, int end) {
        return zc.e.a(start, end, -1);
    }

    public static bd e(int from, int to) {
        // to - 1 would overflow at Integer.MIN_VALUE, so that case returns bd.g.a(); otherwise
        // e(2, 5) gives new bd(2, 4).
        return to <= Integer.MIN_VALUE ? bd.g.a() : new bd(from, to - 1);
    }
	  
	public static int a(int a, int b) {
		return a < b ? b : a;
	}

    public static int b(int a, int b) {
        return a > b ? b : a;
    }
}
