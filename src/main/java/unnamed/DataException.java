/*
 * Checked exception whose constructors keep only a message and an optional cause; the detailsStr
 * argument is accepted but not stored.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public class DataException extends Exception {

    public DataException(String detailsStr, String details) {
        super(details);
    }

    public DataException(@Nullable String message, @Nullable Throwable cause) {
        this(null, message, cause);
    }

    public DataException(String detailsStr, String details, Throwable cause) {
        super(details, cause);
    }
}
