/*
 * Provides the default HTTP transport over HttpURLConnection. get and post each open a connection
 * with timeouts, caching off, and every given header added. readResponse picks the body stream by
 * status code. openOutputStream can wrap the request body so that each write reports the running
 * byte count to a progress listener. The listener must be set before openOutputStream is called,
 * because the stream captures it at that moment.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The transports a ClientConfig can use. DEFAULT sends each request over HttpURLConnection.
 */
public final class HttpTransports {
    public static final HttpTransport DEFAULT = new UrlConnectionTransport();

    private HttpTransports() {
    }

    private static final class UrlConnectionTransport extends HttpTransport {
        @Override
        public HttpConnection get(final String url, final Iterable<HttpHeader> headers) throws IOException {
            return open("GET", url, headers);
        }

        @Override
        public HttpConnection post(final String url, final Iterable<HttpHeader> headers) throws IOException {
            return open("POST", url, headers);
        }

        private static HttpConnection open(final String method, final String url, final Iterable<HttpHeader> headers)
                throws IOException {
            final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The timeout constants are cast to int because HttpURLConnection takes int
            // milliseconds.
            conn.setConnectTimeout((int) CONNECT_TIMEOUT_MS);
            conn.setReadTimeout((int) READ_TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                // Bodies of any length stream out without being held in memory.
                conn.setDoOutput(true);
                conn.setChunkedStreamingMode(4096);
            }
            // addRequestProperty adds rather than replaces, so a header name given twice is sent
            // with both values.
            for (final HttpHeader header : headers) {
                conn.addRequestProperty(header.getName(), header.getValue());
            }
            return new UrlConnection(conn);
        }
    }

    private static final class UrlConnection extends HttpTransport.HttpConnection {
        private final HttpURLConnection conn;
        private StreamUtils.ProgressListener listener;

        UrlConnection(final HttpURLConnection conn) {
            this.conn = conn;
        }

        @Override
        public void close() {
            conn.disconnect();
        }

        @Override
        public HttpTransport.HttpResponse readResponse() throws IOException {
            final int code = conn.getResponseCode();
            // HttpURLConnection throws from getInputStream for error statuses, so codes of 400 and
            // above read the error stream instead.
            InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // getErrorStream gives null when the server sent no body. An empty stream stands in so
            // that HttpResponse always has a body to read.
            if (body == null) {
                body = new ByteArrayInputStream(new byte[0]);
            }
            return new HttpTransport.HttpResponse(code, body, conn.getHeaderFields());
        }

        @Override
        public void setListener(final StreamUtils.ProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public OutputStream openOutputStream() {
            final OutputStream out;
            try {
                out = conn.getOutputStream();
            } catch (IOException e) {
                // openOutputStream declares no IOException, so a failure to open the body stream
                // is rethrown unchecked.
                throw u3.rethrow(e);
            }
            // The listener is read once, here. A later setListener call does not affect a stream
            // already handed out.
            final StreamUtils.ProgressListener progress = listener;
            if (progress == null) {
                return out;
            }
            return new FilterOutputStream(out) {
                private long written;

                @Override
                public void write(final byte[] b, final int off, final int len) throws IOException {
                    // Writes go straight to out rather than through super.write, which would split
                    // the array into single-byte writes. That path would also pass each byte
                    // through the one-byte write below and count it twice.
                    out.write(b, off, len);
                    written += len;
                    // The reported value is cumulative. For example, writes of 4096 and then 100
                    // bytes report 4096 and then 4196.
                    progress.onProgress(written);
                }

                @Override
                public void write(final int b) throws IOException {
                    out.write(b);
                    written++;
                    progress.onProgress(written);
                }
            };
        }
    }
}
