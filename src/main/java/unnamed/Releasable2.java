/*
 * Closeable whose close declares no checked exception, so callers need no IOException handling.
 */
package unnamed;

import java.io.Closeable;

public interface Releasable2 extends Closeable {
    @Override
    void close();
}
