/*
 * Wraps one HTTP connection for a Dropbox upload. The body is streamed out, and a 200 answer is
 * decoded with the response serializer. Any other status is turned into an exception that carries
 * the request id from the response headers. Subclasses choose the exception type for route errors.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An upload under way: uploadAndFinish sends the file and reads the answer. A route error becomes
 * the exception newException makes for it.
 */
public abstract class DbxUploader<R, E, X extends DropboxException> {
    private final HttpTransport.HttpConnection httpConnection;
    private final p0<R> responseSerializer;
    private final p0<E> errorSerializer;
    private final String userId;

    protected DbxUploader(final HttpTransport.HttpConnection httpConnection, final p0<R> responseSerializer,
                          final p0<E> errorSerializer, final String userId) {
        this.httpConnection = httpConnection;
        this.responseSerializer = responseSerializer;
        this.errorSerializer = errorSerializer;
        this.userId = userId;
    }

    protected abstract X newException(WrappedRouteException wrappedException);

    public String getUserId() {
        return userId;
    }

    /**
     * Sends the whole stream and returns the server's answer; the stream is not closed.
     */
    public R uploadAndFinish(final InputStream in) throws X, DropboxException {
        try {
            httpConnection.writeStream(in);
            final HttpTransport.HttpResponse response = httpConnection.readResponse();
            if (response.getStatusCode() == 200) {
                return responseSerializer.b(response.getBody());
            }
            // Only the first value of the X-Dropbox-Request-Id header is kept, and the id is null
            // when the header is absent.
            final String requestId = response.getHeaders().containsKey("X-Dropbox-Request-Id")
                    ? response.getHeaders().get("X-Dropbox-Request-Id").get(0) : null;
            throw RepositoryConfig.failure(response, requestId, errorSerializer);
        } catch (WrappedRouteException e) {
            // Route errors are handed to the subclass, so each route can throw its own exception
            // type.
            throw newException(e);
        } catch (IOException e) {
            // I/O failures while writing or reading become a DropboxException whose message begins
            // with "Network error: ".
            throw new DropboxException(null, "Network error: " + e.getMessage(), e);
        } finally {
            // Runs on success, on a thrown error and on a network failure alike, so the connection
            // is closed after a single call.
            httpConnection.close();
        }
    }

    /**
     * Lets a caller give up the connection without uploading anything.
     */
    public void close() {
        httpConnection.close();
    }
}
