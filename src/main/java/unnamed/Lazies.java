/*
 * Static helper that passes the initializer straight to LazyKt2.lazy and returns that Lazy.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class Lazies extends LazyBase {
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt2.lazy(initializer);
    }
}
