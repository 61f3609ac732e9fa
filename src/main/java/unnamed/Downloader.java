package unnamed;

import java.io.Closeable;
import java.io.InputStream;

/**
 * A download under way: the file's metadata, and its content to read; close when done.
 */
public class Downloader<R> implements Closeable {
    private final R result;
    private final InputStream body;
    private final HttpTransport.HttpConnection connection;

    public Downloader(final R result, final InputStream body, final HttpTransport.HttpConnection connection) {
        this.result = result;
        this.body = body;
        this.connection = connection;
    }

    public R getResult() {
        return result;
    }

    public InputStream getInputStream() {
        return body;
    }

    @Override
    public void close() {
        try {
            body.close();
        } catch (java.io.IOException ignored) {
            // The connection is dropped below in any case.
        }
        connection.close();
    }
}
