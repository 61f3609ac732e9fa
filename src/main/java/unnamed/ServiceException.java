/*
 * Abstract exception that hands two strings, and optionally a cause, to DataException.
 */
package unnamed;

public abstract class ServiceException extends DataException {
    public ServiceException(String str, String str2) {
        super(str, str2);
    }

    public ServiceException(String str, String str2, Throwable th) {
        super(str, str2, th);
    }
}
