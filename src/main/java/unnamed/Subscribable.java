package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface Subscribable extends Flaggable {
   Subscribable onStart(Function0<Unit> action);

   Subscribable onComplete(Function0<Unit> action);

   Flaggable subscribe(Function0<Unit> action);

   Flaggable subscribeWithError(Function0<Unit> action, Function1<? super Exception, Unit> onError);

   Subscribable onDispose(Function0<Unit> action);

   public static final class DefaultImpls {
      // Fills in the default action when bit 0 of the mask is set.
      public static Flaggable subscribe(Subscribable subscribable, Function0 action, int mask, Object p) {
         // A non-null trailing argument marks a super call with default arguments, which this path
         // rejects with an exception.
         if (p != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subscribe");
         } else {
            if ((mask & 1) != 0) {
               action = DoNothing.INSTANCE;
            }

            return subscribable.subscribe(action);
         }
      }
   }
}
