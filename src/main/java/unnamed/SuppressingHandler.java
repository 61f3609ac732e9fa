/*
 * Suppressed-exception hook that rejects null arguments and discards the suppressed exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class SuppressingHandler extends SuppressedExceptions {
    @Override
    public void addSuppressed(Throwable thrown, Throwable suppressed) {
        Intrinsics.checkParameterIsNotNull(thrown, "cause");
        Intrinsics.checkParameterIsNotNull(suppressed, "exception");
        // only checks the arguments; nothing is recorded
    }
}
