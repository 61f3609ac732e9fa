package unnamed;

/**
 * The server refused a download; errorValue says why.
 */
public class DownloadErrorException extends b2 {
    public final DownloadError errorValue;

    public DownloadErrorException(final String routeName, final String requestId, final v userMessage, final DownloadError errorValue) {
        super(routeName, requestId, userMessage, errorValue);
        this.errorValue = errorValue;
    }
}
