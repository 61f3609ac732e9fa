package unnamed;

/**
 * Stands for kotlin.LazyKt: a is lazy(initializer).
 */
public final class i8 extends LazyKt2 {
    public static <T> h8<T> a(pa<? extends T> initializer) {
        return LazyKt2.lazy(initializer);
    }
}
