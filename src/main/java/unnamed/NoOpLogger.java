/*
 * Logger that drops every message; each method only null-checks one argument and writes nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpLogger implements Logger2 {
    @Override
    public void logThrowable(String text, Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
    }

    @Override
    public void logLevel(Logger2.Level2 level, String text) {
        Intrinsics.checkNotNullParameter(level, "level");
    }
}
