/*
 * Data exception built from a tag and a message, both handed to DataException.
 */
package unnamed;

public class ServerException extends DataException {
    public ServerException(String tag, String message, ErrorInfo exception) {
        super(tag, message);
    }
}
