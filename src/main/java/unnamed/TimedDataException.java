/*
 * A DataException that carries a timeout converted to milliseconds. The two-argument form records
 * zero. For example, 2 with TimeUnit.SECONDS gives 2000, and a null unit throws
 * NullPointerException.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimedDataException extends DataException {
    private final long timeoutMillis;

    public TimedDataException(String msg, String userMsg) {
        this(msg, userMsg, 0, TimeUnit.MILLISECONDS);
    }

    public TimedDataException(String msg, String userMsg, long timeout, TimeUnit unit) {
        super(msg, userMsg);
        this.timeoutMillis = unit.toMillis(timeout);
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
