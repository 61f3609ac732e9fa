package unnamed;

import io.opencensus.trace.SpanContext;

/**
 * The ids and options of a span that travel with a request, as OpenCensus's SpanContext.
 */
public final class o7 {
    final SpanContext context;

    public o7(final SpanContext context) {
        this.context = y6.b(context, "context");
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof o7 && context.equals(((o7) o).context);
    }

    @Override
    public int hashCode() {
        return context.hashCode();
    }

    @Override
    public String toString() {
        return context.toString();
    }
}
