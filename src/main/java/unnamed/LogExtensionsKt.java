package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LogExtensionsKt {
    public static final void debug(Logger2 logger, String message) {
        // The "<this>" name in the null check refers to the extension receiver.
        Intrinsics.checkNotNullParameter(logger, "<this>");
        logger.logLevel(Logger2.Level2.D, message);
    }

    public static final void info(Logger2 logger, String message) {
        Intrinsics.checkNotNullParameter(logger, "<this>");
        logger.logLevel(Logger2.Level2.E, message);
    }

    public static final void logError(Logger2 logger, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(logger, "<this>");
        Intrinsics.checkNotNullParameter(t, "t");
        logger.logThrowable(message, t);
    }

    public static final void warning(Logger2 logger, String message) {
        Intrinsics.checkNotNullParameter(logger, "<this>");
        logger.logLevel(Logger2.Level2.I, message);
    }

    public static final void verbose(Logger2 logger, String message) {
        Intrinsics.checkNotNullParameter(logger, "<this>");
        logger.logLevel(Logger2.Level2.W, message);
    }
}
