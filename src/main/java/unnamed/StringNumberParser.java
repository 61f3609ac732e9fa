/*
 * Parses text as an int in a given radix and returns null instead of throwing for empty text, a
 * lone sign, a bad digit or a value outside int range.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

class StringNumberParser extends StringNumberBase {
    public static
    Integer parseIntOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$toIntOrNull");
        return parseIntOrNullRadix(str, 10);
    }

    public static final Integer parseIntOrNullRadix(String str, int radix) {
        Intrinsics.checkNotNullParameter(str, "$this$toIntOrNull");
        IntChecks.checkInt(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        // Digits accumulate as a negative number, so Integer.MIN_VALUE fits: "-12" gives -1, then
        // -12, returned as is; "12" gives -12, negated to 12.
        int result = 0;
        char firstChar = str.charAt(0);
        int firstCompare = Intrinsics.compare(firstChar, 48);
        int limit = -2147483647;
        int start = 1;
        boolean negative;
        if (firstCompare < 0) {
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                limit = Integer.MIN_VALUE;
                negative = true;
            } else {
                if (firstChar != '+') {
                    return null;
                }
                negative = false;
            }
        } else {
            negative = false;
            start = 0;
        }
        int multmin = -59652323;
        for (; start < length; start++) {
            int digit = CharDigits.digit(str.charAt(start), radix);
            if (digit < 0) {
                return null;
            }
            if (result < multmin) {
                if (multmin != -59652323) {
                    return null;
                }
                multmin = limit / radix;
                if (result < multmin) {
                    return null;
                }
            }
            int result2 = result * radix;
            // Stops when subtracting digit would pass limit. For "2147483648", -2147483640 is
            // below -2147483647 + 8, so the result is null; for "-2147483648" the limit is
            // MIN_VALUE and the result fits.
            if (result2 < limit + digit) {
                return null;
            }
            result = result2 - digit;
        }
        return negative ? result : -result;
    }
}
