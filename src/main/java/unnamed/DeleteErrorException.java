package unnamed;

/**
 * The server refused a delete; errorValue says why.
 */
public class DeleteErrorException extends b2 {
    public final DeleteError errorValue;

    public DeleteErrorException(final String routeName, final String requestId, final v userMessage, final DeleteError errorValue) {
        super(routeName, requestId, userMessage, errorValue);
        this.errorValue = errorValue;
    }
}
