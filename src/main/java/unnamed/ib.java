/*
 * Implementers write only h; the default invoke passes all six arguments to it in order and
 * returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function6;

/**
 * Stands for kotlin.jvm.functions.Function6: h is invoke.
 */
public interface ib<P1, P2, P3, P4, P5, P6, R> extends Function6<P1, P2, P3, P4, P5, P6, R> {
    R h(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6);

    @Override
    default R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6) {
        return h(p1, p2, p3, p4, p5, p6);
    }
}
