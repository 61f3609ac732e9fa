/*
 * Database-backed observable that reruns its query each time invokeCompletion runs. On each run it
 * marks itself active, advances a limit counter, and asks the database thread to run the argument
 * producer and callable. A ReloadResultCallback carries the counter value, so a result is
 * forwarded only while no newer run has started.
 */
package unnamed;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

public final class ReloadableDbTask<T, R> extends AbstractDbObservable<R> {

   private final pa<T> argProducer;
   private final eb<T, SongLibrary, Object> callable;


   public ReloadableDbTask(
      @NotNull String name,
      @NotNull TaskRunner3 dbThread,
      @NotNull ObservableChain<Unit> reloadTrigger,
      @NotNull pa<? extends T> argProducer,
      @NotNull eb<? super T, ? super SongLibrary, ? extends Object> callable) {
      super(name, dbThread, reloadTrigger);
      wb.e(name, "name");
      wb.e(dbThread, "dbThread");
      wb.e(reloadTrigger, "reloadTrigger");
      wb.e(argProducer, "argProducer");
      wb.e(callable, "callable");
      this.argProducer = (pa<T>) argProducer;
      this.callable = (eb<T, SongLibrary, Object>) callable;
   }


   /**
    * Order matters: the limit is raised before the callback captures it. Example: limit 3 becomes
    * 4 and the callback holds 4; if another run raises it to 5 first, the earlier result is
    * dropped.
    */
   @Override
   protected void invokeCompletion() {
      super.invokeCompletion();
      this.setActive(true);
      this.setLimit(this.getLimit() + 1);
      this.getLimit();
      int expectedLimit = this.getLimit();
      this.getDbThread().runCallback(this.argProducer, this.callable, new ReloadResultCallback(expectedLimit, this));
   }
}
