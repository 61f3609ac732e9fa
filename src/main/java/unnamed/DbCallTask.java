/*
 * Runs a database call lazily as a Single: subscribe() registers the callbacks, and the first
 * subscribe() then hands the argument and callable to dbThread. The result callback routes an
 * exception to onError and otherwise routes the result to onSuccess, cast to R. Work is scheduled
 * at most once per instance, guarded by the started flag.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

    /**
     * Single that runs callable with argument on dbThread and reports the result or exception; the
     * work starts only at the first subscribe().
     */
    public final class DbCallTask<T, R> extends Single2<R> {
        /**
         * Receives the argument and the SongLibrary from dbThread; its return value becomes the
         * Single's success value.
         */
        private final Function2<T, SongLibrary, Object> callable;
        private final TaskRunner3 dbThread;
        /**
         * Not checked for null, so a null argument is passed through to callable as it is.
         */
        private final T argument;
        private boolean started;
        private final String taskName;

        public DbCallTask(String name, TaskRunner3 dbThread, T argument, Function2<? super T, ? super SongLibrary, ? extends Object> callable) {
            super();
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(dbThread, "dbThread");
            Intrinsics.checkNotNullParameter(callable, "callable");
            this.taskName = name;
            this.dbThread = dbThread;
            this.argument = argument;
            this.callable = (Function2<T, SongLibrary, Object>) callable;
        }

        private final void start2() {
            // Set before scheduling so that later subscribe() calls do not start the work again.
            this.started = true;
            new LogHelper().debug("asdff start(" + this.taskName + ")");
            // The argument goes in through a Function0 that runCallback calls, rather than being
            // passed directly.
            this.dbThread.runCallback(new Function0<T>() {
                @Override
                public final T invoke() {
                    return DbCallTask.this.argument;
                }
            }, this.callable, new Function2<Object, Exception, Unit>() {
                // An exception takes priority: when exc is non-null, onError runs and onSuccess is
                // skipped even if result is also set.
                public final void deliver(Object result, Exception exc) {
                    Unit postError;
                    if (exc != null) {
                        DbCallTask.this.onError(exc);
                        postError = Unit.INSTANCE;
                    } else {
                        postError = null;
                    }
                    if (postError == null) {
                        DbCallTask.this.onSuccess((R) result);
                    }
                }

                @Override
                public Unit invoke(Object result, Exception exc) {
                    deliver(result, exc);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Flaggable subscribe(Function1<? super R, Unit> onSuccessBlock, Function1<? super Exception, Unit> onErrorBlock) {
            Intrinsics.checkNotNullParameter(onSuccessBlock, "onSuccessBlock");
            // Registering with super first puts the blocks in place before start2() can schedule
            // work that delivers a result.
            Flaggable then = super.subscribe(onSuccessBlock, onErrorBlock);
            if (!this.started) {
                start2();
            }
            return then;
        }
    }
