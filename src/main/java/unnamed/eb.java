package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback (Kotlin's Function2): i is invoke.
 */
public interface eb<P1, P2, R> extends Function2<P1, P2, R> {
    R i(P1 song, P2 storage);

    @Override
    default R invoke(P1 p1, P2 p2) {
        return i(p1, p2);
    }
}
