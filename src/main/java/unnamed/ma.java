package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/**
 * Stands for kotlin.io.CloseableKt: a is closeFinally.
 */
public final class ma {
    public static void a(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
