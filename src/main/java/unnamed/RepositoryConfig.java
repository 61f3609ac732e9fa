/*
 * Every request starts in headers(), which stamps requestTime and builds the common header list;
 * the request is then posted through the configured requestor to url(host, path). A 200 answer (or
 * 206 for downloads) is parsed as the route's result. Any other status goes through failure, which
 * throws the 409 route error itself and returns the other exceptions for the caller to throw.
 * IOExceptions become a DropboxException whose message starts with "Network error: ". rpcStyle
 * always closes its connection; downloadStyle closes it on the failures it handles and hands it to
 * the Downloader on success; uploadStyle returns it open.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the Dropbox routes: rpcStyle posts a JSON argument and reads a JSON answer, downloadStyle
 * and uploadStyle carry the argument in the Dropbox-API-Arg header and the file in the body.
 * A 409 answer is the route's own error and leaves as a WrappedRouteException; any other failure
 * as a DropboxException. Subclasses add the authorization headers.
 */
public abstract class RepositoryConfig {
    /**
     * Supplies the requestor, the User-Agent value and the optional locale.
     */
    private final ClientConfig requestConfig;
    private final HostConfig host;
    /**
     * When not null, sent as Dropbox-API-Select-User on every request.
     */
    private final String userId;
    /**
     * May be null; when set, it can append headers before authorization is added.
     */
    private final Interceptor interceptor;
    /**
     * Written by headers() at the start of each request.
     */
    private long requestTime;

    /**
     * userId and interceptor may be null; requestConfig and host may not.
     */
    protected RepositoryConfig(final ClientConfig requestConfig, final HostConfig host, final String userId,
                               final Interceptor interceptor) {
        if (requestConfig == null) {
            throw new NullPointerException("requestConfig");
        }
        if (host == null) {
            throw new NullPointerException("host");
        }
        this.requestConfig = requestConfig;
        this.host = host;
        this.userId = userId;
        this.interceptor = interceptor;
    }

    /**
     * Called last in headers(), after the common and interceptor headers, and skipped when a route
     * is sent with noAuth.
     */
    protected abstract void addAuthHeaders(List<HttpTransport.HttpHeader> headers);

    abstract boolean hasRefreshToken();

    abstract boolean canRefresh();

    public abstract TokenInfo refreshToken();

    public HostConfig getHosts() {
        return host;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * When the last request was started (ms), 0 before the first.
     */
    long getRequestTime() {
        return requestTime;
    }

    public <A, R, E> R rpcStyle(final String host, final String path, final A arg, final boolean noAuth,
                                final p0<A> argSerializer, final p0<R> responseSerializer,
                                final p0<E> errorSerializer) throws WrappedRouteException, DropboxException {
        final List<HttpTransport.HttpHeader> headers = headers(noAuth);
        headers.add(new HttpTransport.HttpHeader("Content-Type", "application/json; charset=utf-8"));
        // The body is built before the post, so nothing is sent until the argument has been
        // serialized.
        final byte[] body = argSerializer.j(arg, false).getBytes(StandardCharsets.UTF_8);
        try {
            final HttpTransport.HttpConnection conn = requestConfig.getHttpRequestor().post(url(host, path), headers);
            try {
                conn.writeBytes(body);
                final HttpTransport.HttpResponse response = conn.readResponse();
                final String requestId = requestId(response);
                if (response.getStatusCode() == 200) {
                    // Parsed inside the try, before the finally closes the connection, while the
                    // body stream is still readable.
                    return responseSerializer.b(response.getBody());
                }
                // failure throws a 409 itself; for any other status it returns the exception,
                // which is thrown here, and the finally still closes the connection.
                throw failure(response, requestId, errorSerializer);
            } finally {
                conn.close();
            }
        } catch (IOException e) {
            // Wraps IOExceptions from the post, write, read or close, keeping the original as the
            // cause.
            throw new DropboxException(null, "Network error: " + e.getMessage(), e);
        }
    }

    /**
     * The caller reads the file from the returned Downloader and closes it.
     */
    public <A, R, E> Downloader<R> downloadStyle(final String host, final String path, final A arg,
                                                 final boolean noAuth,
                                                 final List<HttpTransport.HttpHeader> extraHeaders,
                                                 final p0<A> argSerializer, final p0<R> responseSerializer,
                                                 final p0<E> errorSerializer)
            throws WrappedRouteException, DropboxException {
        final List<HttpTransport.HttpHeader> headers = headers(noAuth);
        // extraHeaders go after the common and authorization headers and before Dropbox-API-Arg.
        headers.addAll(extraHeaders);
        // The argument travels in this header, so the request body stays empty.
        headers.add(new HttpTransport.HttpHeader("Dropbox-API-Arg", headerSafeJson(argSerializer, arg)));
        try {
            final HttpTransport.HttpConnection conn = requestConfig.getHttpRequestor().post(url(host, path), headers);
            final HttpTransport.HttpResponse response;
            try {
                conn.writeBytes(new byte[0]);
                response = conn.readResponse();
            } catch (Throwable t) {
                // No Downloader will own the connection on this path, so it is closed before
                // rethrowing.
                conn.close();
                throw t;
            }
            final String requestId = requestId(response);
            // A 206 partial-content answer is accepted along with 200.
            if (response.getStatusCode() != 200 && response.getStatusCode() != 206) {
                try {
                    throw failure(response, requestId, errorSerializer);
                } finally {
                    conn.close();
                }
            }
            // The route's result comes in this response header; the body is left unread for the
            // file.
            final List<String> result = response.getHeaders().get("Dropbox-API-Result");
            if (result == null || result.isEmpty()) {
                conn.close();
                throw new b0(requestId, "Missing Dropbox-API-Result header");
            }
            final R value;
            try {
                value = responseSerializer.c(result.get(0));
            } catch (Throwable t) {
                conn.close();
                throw t;
            }
            // On success, the Downloader takes the open connection and the unread body, and the
            // caller must close them.
            return new Downloader<>(value, response.getBody(), conn);
        } catch (IOException e) {
            throw new DropboxException(null, "Network error: " + e.getMessage(), e);
        }
    }

    /**
     * Opens the upload; the caller writes the file and reads the answer.
     */
    public <A> HttpTransport.HttpConnection uploadStyle(final String host, final String path, final A arg,
                                                        final boolean noAuth, final p0<A> argSerializer) {
        // Nothing is written here, and the status is not checked; the caller streams the file into
        // the returned connection and reads the answer.
        final List<HttpTransport.HttpHeader> headers = headers(noAuth);
        headers.add(new HttpTransport.HttpHeader("Content-Type", "application/octet-stream"));
        headers.add(new HttpTransport.HttpHeader("Dropbox-API-Arg", headerSafeJson(argSerializer, arg)));
        try {
            return requestConfig.getHttpRequestor().post(url(host, path), headers);
        } catch (IOException e) {
            // This method declares no checked exceptions, so the DropboxException is passed
            // through u3.rethrow.
            throw u3.rethrow(new DropboxException(null, "Network error: " + e.getMessage(), e));
        }
    }

    /**
     * The exception for an answer other than success: a 409 throws its WrappedRouteException, any
     * other status gives a b0 with the status and the answer's text.
     */
    static <E> DropboxException failure(final HttpTransport.HttpResponse response, final String requestId,
                                        final p0<E> errorSerializer) throws WrappedRouteException, IOException {
        // For a 409, the body is the route's error object, read by readRouteError and thrown. A
        // 404 instead yields a message of "HTTP 404: " followed by the body text.
        if (response.getStatusCode() == 409) {
            throw readRouteError(response.getBody(), requestId, errorSerializer);
        }
        return new b0(requestId, "HTTP " + response.getStatusCode() + ": " + readText(response.getBody()));
    }

    /**
     * Reads {"error": ..., "user_message": ...}; other fields are skipped.
     */
    static <E> WrappedRouteException readRouteError(final InputStream body, final String requestId,
                                                    final p0<E> errorSerializer) {
        // Returns the WrappedRouteException rather than throwing it; failure does the throwing.
        final u3 parser;
        try {
            parser = new u3(p0.JSON.createParser(body));
        } catch (IOException e) {
            // An IOException while creating the parser escapes undeclared.
            throw u3.rethrow(e);
        }
        parser.O();
        p0.h(parser);
        E error = null;
        v userMessage = null;
        // Fields may come in any order, and a repeated field keeps its last value.
        while (parser.E() == x3.FIELD_NAME) {
            final String field = parser.D();
            parser.O();
            if ("error".equals(field)) {
                error = errorSerializer.a(parser);
            } else if ("user_message".equals(field)) {
                userMessage = v.a.b.a(parser);
            } else {
                p0.o(parser);
            }
        }
        // "error" is required; "user_message" is optional and may stay null.
        if (error == null) {
            throw u3.rethrow(new t3(parser, "Required field \"error\" missing."));
        }
        return new WrappedRouteException(error, requestId, userMessage);
    }

    /**
     * Builds a new mutable list on each call so the route can append to it. The order is
     * User-Agent, locale, Select-User, interceptor headers, then authorization.
     */
    private List<HttpTransport.HttpHeader> headers(final boolean noAuth) {
        // Stamped before anything is sent, so getRequestTime gives a request's start time even
        // when that request later fails.
        requestTime = System.currentTimeMillis();
        final List<HttpTransport.HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpTransport.HttpHeader("User-Agent", requestConfig.getClientIdentifier()));
        if (requestConfig.getLocale() != null) {
            headers.add(new HttpTransport.HttpHeader("Dropbox-API-User-Locale", requestConfig.getLocale()));
        }
        if (userId != null) {
            headers.add(new HttpTransport.HttpHeader("Dropbox-API-Select-User", userId));
        }
        if (interceptor != null) {
            interceptor.addHeaders(headers);
        }
        if (!noAuth) {
            addAuthHeaders(headers);
        }
        return headers;
    }

    /**
     * "https://" + host + "/" + path; a host given with its own scheme keeps it.
     */
    private static String url(final String host, final String path) {
        return (host.contains("://") ? host : "https://" + host) + "/" + path;
    }

    private static String requestId(final HttpTransport.HttpResponse response) {
        final List<String> ids = response.getHeaders().get("X-Dropbox-Request-Id");
        // Takes the first value of the header, or null when the header is absent or empty.
        return ids == null || ids.isEmpty() ? null : ids.get(0);
    }

    /**
     * The argument's JSON with every non-ASCII character escaped, as HTTP headers need.
     */
    private static <A> String headerSafeJson(final p0<A> serializer, final A arg) {
        final String json = serializer.j(arg, false);
        final StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            final char c = json.charAt(i);
            if (c >= 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the whole remaining body and decodes it as UTF-8 for the error message.
     */
    private static String readText(final InputStream body) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtils.copy(body, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
