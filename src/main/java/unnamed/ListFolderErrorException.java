package unnamed;

/**
 * The server refused a listing of a folder; errorValue says why.
 */
public class ListFolderErrorException extends b2 {
    public final ListFolderError errorValue;

    public ListFolderErrorException(final String routeName, final String requestId, final v userMessage, final ListFolderError errorValue) {
        super(routeName, requestId, userMessage, errorValue);
        this.errorValue = errorValue;
    }
}
