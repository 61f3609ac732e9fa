/*
 * A Closeable contract with a method taking a sink and a byte count and returning a long, plus a
 * second accessor.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface ri extends Closeable {

    long c(bi sink, long byteCount);

    @Override
    void close() throws IOException;

    si d();
}
