package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared no-op action. Invoking it only returns Unit.INSTANCE.
 */
final class DoNothing extends Lambda implements Function0<Unit> {
   public static final DoNothing INSTANCE = new DoNothing();

   public final void doNothing() {
   }

   DoNothing() {
      super(0);
   }

   @Override
   public Unit invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }
}
