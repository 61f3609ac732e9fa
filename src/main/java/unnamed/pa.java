package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stands for kotlin.jvm.functions.Function0: b is invoke.
 */
public interface pa<R> extends Function0<R> {
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
