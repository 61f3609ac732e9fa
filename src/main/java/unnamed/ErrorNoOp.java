/*
 * Singleton error callback that only checks the exception is non-null and does nothing else;
 * invoke casts its argument to Exception and always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class ErrorNoOp extends Lambda implements Function1<Exception, Unit> {
   public static final ErrorNoOp INSTANCE = new ErrorNoOp();

   ErrorNoOp() {
      super(1);
   }

   @Override
   public Object invoke(Object p1) {
      this.onError((Exception)p1);
      return Unit.INSTANCE;
   }

   public final void onError(Exception e) {
      Intrinsics.checkNotNullParameter(e, "it");
   }
}
