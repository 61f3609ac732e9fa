/*
 * Wraps an OpenCensus Status so that equality, hash code and text all come from the wrapped
 * status.
 */
package unnamed;

import io.opencensus.trace.Status;

/**
 * The status a span ends with, as OpenCensus's Status.
 */
public final class q7 {
    final Status status;

    public q7(final Status status) {
        this.status = y6.b(status, "status");
    }

    @Override
    public boolean equals(final Object o) {
        // Null or any other class is unequal; two wrappers compare by their statuses.
        return o instanceof q7 && status.equals(((q7) o).status);
    }

    @Override
    public int hashCode() {
        return status.hashCode();
    }

    @Override
    public String toString() {
        return status.toString();
    }
}
