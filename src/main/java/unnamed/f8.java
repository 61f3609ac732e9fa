/*
 * Static forwards to ExceptionsKt that keep no state and add no checks, so null handling and
 * results are exactly the library's.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import kotlin.ExceptionsKt;

/**
 * Stands for kotlin.ExceptionsKt__ExceptionsKt: a is addSuppressed, b is stackTraceToString.
 */
class f8 {
    public static void a(Throwable source, Throwable suppressed) throws IllegalAccessException, InvocationTargetException {
        ExceptionsKt.addSuppressed(source, suppressed);
    }

    public static String b(Throwable cause) {
        return ExceptionsKt.stackTraceToString(cause);
    }
}
