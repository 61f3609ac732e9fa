/*
 * Creates an mb iterator over the given array.
 */
package unnamed;

import java.util.Iterator;

public final class nb {
    public static final <T> Iterator<T> a(T[] array) {
        wb.e(array, "array");
        return new mb<>(array);
    }
}
