/*
 * Returns an o8 built from the given initializer, typed as h8.
 */
package unnamed;

class LazyKt2 {
    public static <T> h8<T> lazy(pa<? extends T> initializer) {
        wb.e(initializer, "initializer");
        return new o8<>(initializer, null, 2, null);
    }
}
