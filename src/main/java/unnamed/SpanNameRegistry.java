/*
 * Collects span names into a set under a lock and defines SampledSpansCounts, a snapshot of counts
 * keyed by latency and by error code. create returns SpanNameRegistryImpl, whose addSpanNames adds
 * all names while holding the set's own monitor. SampledSpansCounts.create rejects null maps,
 * copies each one into a new HashMap and wraps the copy as unmodifiable, so later changes to the
 * caller's maps do not show up.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class SpanNameRegistry {
   protected SpanNameRegistry() {
   }

   @Deprecated
   public abstract void addSpanNames(Collection<String> spanNames);

   static SpanNameRegistry create() {
      return new SpanNameRegistry.SpanNameRegistryImpl();
   }

   public abstract static class SampledSpansCounts {
      /**
       * A package-private constructor keeps subclasses inside this package.
       */
      SampledSpansCounts() {
      }

      public abstract Map<Object, Integer> getLatencyCounts();

      public abstract Map<SpanStatus.Code, Integer> getErrorCounts();

      public static SpanNameRegistry.SampledSpansCounts create(Map<Object, Integer> numbersOfLatencySampledSpans, Map<SpanStatus.Code, Integer> numbersOfErrorSampledSpans) {
         Preconditions.checkNotNull(numbersOfLatencySampledSpans, "numbersOfLatencySampledSpans");
         Map<Object, Integer> latencyCounts = Collections.unmodifiableMap(new HashMap<>(numbersOfLatencySampledSpans));
         Preconditions.checkNotNull(numbersOfErrorSampledSpans, "numbersOfErrorSampledSpans");
         Map<SpanStatus.Code, Integer> errorCounts = Collections.unmodifiableMap(new HashMap<>(numbersOfErrorSampledSpans));
         return new SampledSpansCountsImpl(latencyCounts, errorCounts);
      }
   }

   private static final class SpanNameRegistryImpl extends SpanNameRegistry {
      /**
       * Accessed only inside addSpanNames while holding its own lock. Repeated names are stored
       * once.
       */
      private final Set<String> spanNames = new HashSet<>();

      static {
         // Builds an empty counts snapshot when the class loads and then discards it.
         SpanNameRegistry.SampledSpansCounts.create(Collections.emptyMap(), Collections.emptyMap());
      }

      @Override
      public void addSpanNames(Collection<String> spanNames) {
         // A null collection throws before the lock is taken. Null elements inside the collection
         // are added as they are.
         Preconditions.checkNotNull(spanNames, "spanNames");
         synchronized (this.spanNames) {
            this.spanNames.addAll(spanNames);
         }
      }
   }
}
