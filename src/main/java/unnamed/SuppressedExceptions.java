/*
 * Calls Throwable.addSuppressed through reflection. The call takes effect when the method was
 * found and does nothing when it was not. The lookup runs once, when the nested holder class is
 * first initialized on the first addSuppressed call, and the result is cached in a static field.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptions {

    private static final class SuppressedMethodHolder {
        public static final Method addSuppressedMethod;

        static {
            // getMethods lists public methods. The first one named addSuppressed whose only
            // parameter type is exactly Throwable is kept. singleOrNull gives null for zero or
            // several parameters, so those overloads are skipped and the field stays null if none
            // matches.
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            Method method = null;
            for (Method candidate : methods) {
                Intrinsics.checkNotNullExpressionValue(candidate, "it");
                if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = candidate.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (Intrinsics.areEqual((Class) ArrayUtil.singleOrNull(parameterTypes), Throwable.class)) {
                        method = candidate;
                        break;
                    }
                }
            }
            addSuppressedMethod = method;
            for (Method candidate : methods) {
                Intrinsics.checkNotNullExpressionValue(candidate, "it");
                if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                    break;
                }
            }
        }
    }

    public void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Method method = SuppressedMethodHolder.addSuppressedMethod;
        if (method != null) {
            // Reflection failures surface as IllegalAccessException or as
            // InvocationTargetException. The latter wraps what addSuppressed itself throws, such
            // as IllegalArgumentException when cause and exception are the same object.
            method.invoke(cause, exception);
        }
    }
}
