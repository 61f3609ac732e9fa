package unnamed;

/**
 * A Dropbox request failure with the server's request id.
 */
public class l extends DropboxException {
    public l(final String requestId, final String message) {
        super(requestId, message);
    }

    public l(final String requestId, final String message, final Throwable cause) {
        super(requestId, message, cause);
    }
}
