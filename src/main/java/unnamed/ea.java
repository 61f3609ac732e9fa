/*
 * Compares two values with nulls ordered first: the same reference, including two nulls, gives 0;
 * otherwise the result is a.compareTo(b).
 */
package unnamed;

class ea {
    public static <T extends Comparable<?>> int a(T a, T b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        //noinspection unchecked
        return ((Comparable<T>) a).compareTo(b);
    }
}
