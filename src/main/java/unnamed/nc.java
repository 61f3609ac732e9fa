/*
 * Cast helpers that fail with a ClassCastException routed through c and d. b casts to Collection
 * and rethrows a failed cast through d. a first rejects any oc instance using a message built by
 * e, "<class name> cannot be cast to kotlin.collections.MutableCollection", where a null object is
 * written as "null".
 */
package unnamed;

import java.util.Collection;

public class nc {
    private static <T extends Throwable> T c(T t) {
        wb.j(t, nc.class.getName());
        return t;
    }

    public static ClassCastException d(ClassCastException classCastException) {
        throw ((ClassCastException) c(classCastException));
    }

    public static Collection a(Object obj) {
        if (obj instanceof oc) {
            e(obj, "kotlin.collections.MutableCollection");
            throw null;
        }
        return b(obj);
    }

    public static Collection b(Object obj) {
        try {
            return (Collection) obj;
        } catch (ClassCastException e) {
            throw d(e);
        }
    }

    public static void f(String str) {
        throw d(new ClassCastException(str));
    }

    public static void e(Object obj, String str) {
        f((obj == null ? "null" : obj.getClass().getName()) + " cannot be cast to " + str);
    }
}
