/*
 * Runnable that renames the running thread to a formatted name while execute runs. The old name is
 * restored in finally, even when execute throws.
 */
package unnamed;

public abstract class NamedRunnable implements Runnable {
   protected final String threadName;

   public NamedRunnable(String format, Object... params) {
      // The name is formatted once, at construction, and reused on every run.
      this.threadName = Strings.format(format, params);
   }

   protected abstract void execute();

   @Override
   public final void run() {
      String oldName = Thread.currentThread().getName();
      Thread.currentThread().setName(this.threadName);

      try {
         this.execute();
      } finally {
         Thread.currentThread().setName(oldName);
      }

   }
}
