/*
 * Forwards Kotlin's null checks, equality and string concatenation to Intrinsics, and adds j,
 * which trims a throwable's stack trace so that it starts after a given class's frames.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stands for kotlin.jvm.internal.Intrinsics; each method hands on to it.
 */
public final class wb {
    private wb() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object object) {
        Intrinsics.checkNotNull(object);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Drops the stack frames up to and including the last one of classNameToDrop.
     */
    public static <T extends Throwable> T j(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // -1 stands for no match, so the copy below then starts at 0 and the trace stays whole.
        int lastDropped = -1;
        // The whole trace is scanned and the last match kept, so every frame down to the deepest
        // one of that class goes.
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastDropped = i;
            }
        }
        // With a 5-frame trace whose last match is at index 2, frames 3 and 4 remain and the same
        // throwable is returned.
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastDropped + 1, stackTrace.length));
        return throwable;
    }

    public static String k(String self, Object other) {
        return Intrinsics.stringPlus(self, other);
    }

    public static void p(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
