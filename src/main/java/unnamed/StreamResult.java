/*
 * Pairs a value with an InputStream and ties use of the stream to a closed flag. close releases
 * the stream quietly only once, however often it is called, and getStream throws
 * IllegalStateException after that.
 */
package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import okhttp3.internal.Util;

public class StreamResult<R> implements Closeable {
    private final R value;
    private final InputStream stream;
    private boolean closed;

    public StreamResult(R value, InputStream stream, String tag) {
        this.value = value;
        this.stream = stream;
        this.closed = false;
    }

    /**
     * Guards getStream; a repeated close never reaches here and does nothing.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This downloader is already closed.");
        }
    }

    @Override
    public void close() {
        if (!closed) {
            Util.closeQuietly(stream);
            closed = true;
        }
    }

    public InputStream getStream() {
        checkOpen();
        return stream;
    }
}
