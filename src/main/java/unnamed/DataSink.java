/*
 * Byte sink contract that takes a Buffer plus a long in write2, with flush, a timeout, and a close
 * that declares no IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface DataSink extends Closeable, Flushable {

    @Override
    void close();

    ResourceTimeout timeout();

    @Override
    void flush() throws IOException;

    void write2(final Buffer p0, final long p1);
}
