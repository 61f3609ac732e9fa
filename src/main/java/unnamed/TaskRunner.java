/*
 * Starts, cancels and reports on background tasks, and supplies a static helper for calls that
 * leave out the optional callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

    public interface TaskRunner {

        public final class DefaultImpls {
            /**
             * Helper for calls that may leave out optional arguments: bit 2 of mask replaces
             * callback with null. Example: mask 2 calls startTask(task, null). A non-null handler
             * is rejected.
             */
            public static void startTask$default(TaskRunner runner, TaskType task, Function1 callback, int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startTask");
                }
                if ((mask & 2) != 0) {
                    callback = null;
                }
                runner.startTask(task, callback);
            }
        }

        void cancel();

        boolean isRunning();

        void startTask(TaskType task, Function1<? super TypedBundle, Unit> callback);
    }
