/*
 * Base tracer whose subclasses start spans under a given parent. startSpan takes the parent from
 * SessionFactory.currentSpan, and withSpan attaches a span and returns a handle that callers must
 * close. The shared no-op tracer only wraps the span name and parent in a named outcome.
 */
package unnamed;

import com.google.errorprone.annotations.MustBeClosed;

public abstract class Tracer {
   private static final Tracer NOOP = new NoopTracer();

   protected Tracer() {
   }

   static Tracer getNoop() {
      return NOOP;
   }

   public abstract Outcome startSpanWithParent(String spanName, TraceSpan parent);

   public final Outcome startSpan(String spanName) {
      return this.startSpanWithParent(spanName, SessionFactory.currentSpan());
   }

   @MustBeClosed
   public final Releasable2 withSpan(TraceSpan span) {
      y6.b(span, "span");
      return SessionFactory.attachSpan((TraceSpan)span, false);
   }

   private static final class NoopTracer extends Tracer {
      private NoopTracer() {
      }

      @Override
      public Outcome startSpanWithParent(String spanName, TraceSpan parent) {
         return Outcome.NamedOutcome.create(spanName, parent);
      }
   }
}
