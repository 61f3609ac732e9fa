package unnamed;

import java.util.Arrays;

/**
 * A class that represents a span context.
 */
public final class SpanContext {
  private final TraceId traceId;
  private final SpanId spanId;
  private final TraceOptions traceOptions;
  /**
   * Empty list handed to the constructor, which does not keep it.
   */
  private static final ObjectList DEFAULT_TRACE_OPTIONS = ObjectList.newBuilder().build();

  /**
   * Context with zero ids and default options.
   */
  public static final SpanContext INVALID = new SpanContext(TraceId.ZERO, SpanId.ZERO, TraceOptions.DEFAULT, DEFAULT_TRACE_OPTIONS);

  /**
   * The last argument is not stored, so it takes no part in equality or hashing.
   */
  private SpanContext(
      TraceId traceId, SpanId spanId, TraceOptions traceOptions, @SuppressWarnings("unused") ObjectList tracestate) {
    this.traceId = traceId;
    this.spanId = spanId;
    this.traceOptions = traceOptions;
  }

  /**
   * Returns the {@code SpanId} associated with this {@code SpanContext}.
   *
   * @return the {@code SpanId} associated with this {@code SpanContext}.
   */
  public SpanId getSpanId() {
    return spanId;
  }

  /**
   * Returns the {@code TraceId} associated with this {@code SpanContext}.
   *
   * @return the {@code TraceId} associated with this {@code SpanContext}.
   */
  public TraceId getTraceId() {
    return traceId;
  }

  /**
   * Returns the {@code TraceOptions} associated with this {@code SpanContext}.
   *
   * @return the {@code TraceOptions} associated with this {@code SpanContext}.
   */
  public TraceOptions getTraceOptions() {
    return traceOptions;
  }

  @Override
  public boolean equals(Object obj) {
    // Another type or null falls through to the identity check, which returns false for them.
    if (obj instanceof SpanContext) { // instanceof returns false for null
      SpanContext that = (SpanContext) obj;
      return traceId.equals(that.traceId)
          && spanId.equals(that.spanId)
          && traceOptions.equals(that.traceOptions);
    }
    return this == obj;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal contexts get equal hashes.
    return Arrays.hashCode(new Object[] {
            traceId, spanId, traceOptions });
  }

  @Override
  public String toString() {
    return "SpanContext{"
        + "traceId=" + traceId
        + ", spanId=" + spanId
        + ", traceOptions=" + traceOptions
        + "}";
  }
}
