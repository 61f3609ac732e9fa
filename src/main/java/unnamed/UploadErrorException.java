package unnamed;

/**
 * The server refused a upload; errorValue says why.
 */
public class UploadErrorException extends b2 {
    public final UploadError errorValue;

    public UploadErrorException(final String routeName, final String requestId, final v userMessage, final UploadError errorValue) {
        super(routeName, requestId, userMessage, errorValue);
        this.errorValue = errorValue;
    }
}
