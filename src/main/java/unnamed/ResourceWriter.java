/*
 * Closeable, flushable holder of an OutputSink; close and flush have empty bodies and leave the
 * sink untouched.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public final class ResourceWriter implements Closeable, Flushable {
    OutputSink sink;

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }
}
