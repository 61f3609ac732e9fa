/*
 * Forwards log calls to a replaceable Logger2; until setDelegate supplies one, or after it is set
 * to null, calls are dropped silently.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingLogger2 implements Logger2 {
    private Logger2 delegate;

    @Override
    public void logThrowable(String message, Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Reading the field once into a local means a delegate cleared between the null check and
        // the call cannot cause a NullPointerException.
        Logger2 logger = delegate;
        if (logger != null) {
            logger.logThrowable(message, t);
        }
    }

    @Override
    public void logLevel(Logger2.Level2 level, String message) {
        Intrinsics.checkNotNullParameter(level, "level");
        Logger2 logger = delegate;
        if (logger != null) {
            logger.logLevel(level, message);
        }
    }

    public final void setDelegate(Logger2 logger) {
        delegate = logger;
    }
}
