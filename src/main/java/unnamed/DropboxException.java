package unnamed;

/**
 * Any failure of a Dropbox request. The request id is the one the server gave, or null.
 */
public class DropboxException extends Exception {
    private final String requestId;

    public DropboxException(final String requestId, final String message) {
        super(message);
        this.requestId = requestId;
    }

    public DropboxException(final String requestId, final String message, final Throwable cause) {
        super(message, cause);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
