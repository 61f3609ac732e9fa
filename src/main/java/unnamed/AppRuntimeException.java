/*
 * Unchecked exception that carries only a detail message, passed straight to RuntimeException.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String detailMessage) {
        super(detailMessage);
    }
}
