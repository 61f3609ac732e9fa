package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Closes a resource; a failure while closing is attached to the given exception, if there is one.
 */
public final class Closer {

    /**
     * A null closeable does nothing. With no pending exception, a close failure propagates;
     * otherwise it is added as suppressed to exception and the method returns normally.
     */
    public static final void closeAndSuppress(Closeable closeable
            , Throwable exception) throws IOException, IllegalAccessException, InvocationTargetException {
        if (closeable != null) {
            if (exception == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable exception2) {
                    // Catches Throwable, so Errors thrown by close are suppressed too.
                    ThrowableHelper.addSuppressedException(exception, exception2);
                }
            }
        }
    }
}
