package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * How long an I/O operation may wait, as Okio's Timeout: a and b clear the deadline and the
 * timeout, c and d read and set the deadline (nanoTime), e tells whether one is set, f throws
 * once it has passed and g sets the timeout.
 */
public class si extends Timeout {
    public si a() {
        clearDeadline();
        return this;
    }

    public si b() {
        clearTimeout();
        return this;
    }

    public long c() {
        return deadlineNanoTime();
    }

    public si d(final long deadlineNanoTime) {
        deadlineNanoTime(deadlineNanoTime);
        return this;
    }

    public boolean e() {
        return hasDeadline();
    }

    public void f() throws InterruptedIOException {
        try {
            throwIfReached();
        } catch (InterruptedIOException e) {
            throw e;
        } catch (IOException e) {
            throw new InterruptedIOException(e.getMessage());
        }
    }

    public si g(final long timeout, final TimeUnit unit) {
        timeout(timeout, unit);
        return this;
    }
}
