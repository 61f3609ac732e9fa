package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Static pass-throughs to f8: a takes a source and a suppressed throwable, and b takes a cause and
 * returns a String, with both forwarding their arguments unchanged.
 */
public final class e8 extends f8 {
    public static void a(Throwable source, Throwable suppressed) throws IllegalAccessException, InvocationTargetException {
        f8.a(source, suppressed);
    }

    public static String b(Throwable cause) {
        return f8.b(cause);
    }
}
