package unnamed;

/**
 * The server refused a continued listing of a folder; errorValue says why.
 */
public class ListFolderContinueErrorException extends b2 {
    public final ListFolderContinueError errorValue;

    public ListFolderContinueErrorException(final String routeName, final String requestId, final v userMessage, final ListFolderContinueError errorValue) {
        super(routeName, requestId, userMessage, errorValue);
        this.errorValue = errorValue;
    }
}
