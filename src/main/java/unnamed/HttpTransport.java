/*
 * Abstract HTTP layer in which a subclass opens an HttpConnection for a GET or POST from a URL and
 * headers. A request body can be written with writeStream or writeBytes; each opens the
 * connection's output stream and closes it even on failure. readResponse yields an HttpResponse
 * that holds the status, the body stream and a read-only header map. The constants give the
 * connect and read timeouts in milliseconds.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public abstract class HttpTransport {
    /**
     * 20 seconds, or 20000 ms.
     */
    public static final long CONNECT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20L);
    /**
     * 2 minutes, or 120000 ms.
     */
    public static final long READ_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(2L);

    public abstract HttpConnection get(String url, Iterable<HttpHeader> headers) throws IOException;

    public abstract HttpConnection post(String url, Iterable<HttpHeader> headers) throws IOException;

    public final static class HttpResponse {
        private final InputStream body;
        private final Map<String, List<String>> headers;
        private final int statusCode;

        public InputStream getBody() {
            return this.body;
        }

        public Map<String, List<String>> getHeaders() {
            return this.headers;
        }

        public int getStatusCode() {
            return this.statusCode;
        }

        public HttpResponse(int statusCode, InputStream body, Map<String, ? extends List<String>> headers) {
            this.statusCode = statusCode;
            this.body = body;
            // Headers are normalized once here, so getHeaders always returns the filtered,
            // read-only map.
            this.headers = normalizeHeaders(headers);
        }

        // Drops entries with a null or blank name; the result looks up names case-insensitively
        private static final Map<String, List<String>> normalizeHeaders(Map<String, ? extends List<String>> headers) {
            // With CASE_INSENSITIVE_ORDER, names that differ only in case share one entry and the
            // later value wins. For example, "Content-Type" and "content-type" leave one entry,
            // and a lookup by "CONTENT-TYPE" finds it.
            Map destination$iv$iv$iv = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, ? extends List<String>> it : headers.entrySet()) {
                String key = (String) it.getKey();
                // Null names and whitespace-only names such as "  " are dropped.
                if (key != null && key.trim().length() != 0) {
                    // Each value list is wrapped read-only rather than copied, so changes to the
                    // source list still show through.
                    destination$iv$iv$iv.put((String) it.getKey(), Collections.unmodifiableList((List) it.getValue()));
                }
            }
            return Collections.unmodifiableMap(destination$iv$iv$iv);
        }
    }

    public final static class HttpHeader {
        private final String name;
        private final String value;

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        public HttpHeader(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public abstract static class HttpConnection {
        public abstract void close();

        public abstract HttpResponse readResponse() throws IOException;

        public abstract void setListener(StreamUtils.ProgressListener listener);

        public abstract OutputStream openOutputStream();

        public void writeStream(InputStream stream) throws IOException {
            OutputStream os = openOutputStream();
            // The finally block closes the output stream even when the copy throws; the input
            // stream stays open for the caller to close.
            try {
                StreamUtils.copy(stream, os);
            } finally {
                os.close();
            }
        }

        public void writeBytes(byte[] bytes) throws IOException {
            OutputStream os = openOutputStream();
            try {
                os.write(bytes);
            } finally {
                os.close();
            }
        }
    }
}
