/*
 * Static precondition helpers. a and c throw IllegalArgumentException or IllegalStateException on
 * false, b throws NullPointerException on null and otherwise returns its argument, and d gives
 * null-safe equality. Messages pass through String.valueOf, so a null message reads "null".
 */
package unnamed;

public final class y6 {
    public static void a(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static <T> T b(T obj, Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }

    public static void c(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static boolean d(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }
}
