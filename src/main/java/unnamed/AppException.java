/*
 * Exception carrying a message and a path, optionally with a cause, all passed straight to
 * ServiceException.
 */
package unnamed;

public class AppException extends ServiceException {
    public AppException(String message, String path) {
        super(message, path);
    }

    public AppException(String message, String path, Throwable cause) {
        super(message, path, cause);
    }
}
