/*
 * Static helpers for the current time in seconds and milliseconds, swapping two list items, and
 * formatting an int as a unicode escape.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * Time and small helper functions.
 */
public final class Clock {

    public static final boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    public static final int nowSeconds() {
        // Wall-clock seconds since the epoch, cut to int.
        return (int)(System.currentTimeMillis() / 1000);
    }

    public static final long nowMillis() {
        // Based on nanoTime, so the value only has meaning as a difference between two calls, not
        // as a date.
        return (long) (System.nanoTime() / 1_000L / 1_000L);
    }

    public static final <E> void swap(List<? extends E> list, int index1, int index2) {

        Intrinsics.checkNotNullParameter(list, "<this>");

        Collections.swap(list, index1, index2);
    }

    public static final String hexEscape(int b, int digitCount) {

        StringCompanionObject companion = StringCompanionObject.INSTANCE;

        String format = "\\u%0" + digitCount + "x";
        Object[] args = new Object[] {b};
        String str = String.format(format, Arrays.copyOf(args, args.length));

        Intrinsics.checkNotNullExpressionValue(str, "java.lang.String.format(format, *args)");

        return str;
    }
}
