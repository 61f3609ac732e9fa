/*
 * DataException that keeps an ErrorInfo; the exception message is that info's description, and the
 * message argument is not stored.
 */
package unnamed;

public class DetailedException extends DataException {
    private final ErrorInfo details;

    public DetailedException(String message, ErrorInfo details) {
        super(message, details.getDescription());
        this.details = details;
    }


    public ErrorInfo getDetails() {
        return this.details;
    }
}
