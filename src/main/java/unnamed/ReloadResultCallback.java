package unnamed;

import kotlin.Unit;

final class ReloadResultCallback extends xb implements eb<Object, Exception, Unit> {

   private final int $expectedLimit;
   private final ReloadableDbTask $owner;

   ReloadResultCallback(int expectedLimit, ReloadableDbTask owner) {
      super(2);
      this.$expectedLimit = expectedLimit;
      this.$owner = owner;
   }

   @Override
   public Unit i(Object result, Exception error) {
      this.onResult(result, error);
      return Unit.INSTANCE;
   }

   /**
    * An error only fails the task and never completes it. A result is passed to notifyNext first and
    * notifyComplete second.
    */
   public final void onResult(Object result, Exception error) {
      // Results of an outdated request are ignored
      if (this.$expectedLimit == this.$owner.getLimit()) {
         if (error != null) {
            this.$owner.notifyError(error);
         } else {
            ReloadableDbTask owner = this.$owner;
            owner.notifyNext(result);
            owner.notifyComplete();
         }

      }
   }
}
