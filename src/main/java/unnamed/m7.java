package unnamed;

import io.opencensus.trace.Span;

/**
 * A span of a trace; hands on to an OpenCensus span.
 */
public abstract class m7 {
    final Span span;

    protected m7(final Span span) {
        this.span = y6.b(span, "span");
    }
}
