package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Yields a single value on demand (Kotlin's Function0: getValue is invoke).
 */
public interface ValueSource<T> extends Function0<T> {
    T getValue();

    @Override
    default T invoke() {
        return getValue();
    }
}
