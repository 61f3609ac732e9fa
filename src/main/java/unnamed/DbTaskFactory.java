/*
 * Singleton factory that wraps callables working on a SongLibrary into task objects bound to a
 * given database thread runner. Each method checks its arguments and builds one kind of task:
 * tasks whose callable returns Unit, single-result tasks, tasks that take their argument from a
 * producer, reloadable tasks driven by a trigger chain, and a constant chain. Some methods fix the
 * task name themselves ("UK", "US", "UKMT"), while the others take it from the caller.
 */
package unnamed;

import kotlin.Unit;

public final class DbTaskFactory {
    public static final DbTaskFactory INSTANCE = new DbTaskFactory();

    private DbTaskFactory() {
    }

    public final <T> Subscribable createUkTask(TaskRunner3 dbThread, T value, eb<? super T, ? super SongLibrary, Unit> runnable) {
        wb.e(dbThread, "dbThread");
        wb.e(runnable, "runnable");
        // The callable gets the value and the library and returns Unit, and the task is handed
        // back only as a Subscribable, not as a result-carrying chain.
        return new DbThreadTask<T>("UK", dbThread, value, runnable);
    }

    public final <T, R> ObservableChain<R> createArgTask(String name, TaskRunner3 dbThread, pa<? extends T> argProducer, gb<? super T, ? super SongLibrary, ? super Integer, ? super R, ? extends R> callable) {
        wb.e(name, "name");
        wb.e(dbThread, "dbThread");
        wb.e(argProducer, "argProducer");
        wb.e(callable, "callable");
        return new ArgDbTask<T, R>(name, dbThread, argProducer, callable);
    }

    public final <T> ObservableChain<T> createConstant(T value) {
        // No thread runner or library is involved here. The value is wrapped as it is, with no
        // argument checks, unlike the other methods.
        return new ValueHolder3<T>(value);
    }

    public final <R> ObservableChain<R> createReloadTask(String name, TaskRunner3 dbThread, ObservableChain<Unit> reloadTrigger, eb<? super Unit, ? super SongLibrary, ? extends Object> callable) {
        wb.e(name, "name");
        wb.e(dbThread, "dbThread");
        wb.e(reloadTrigger, "reloadTrigger");
        wb.e(callable, "callable");
        // UnitProvider stands in for the argument producer, so the callable always receives the
        // unit value Unit.INSTANCE as its argument.
        UnitProvider argProducer = UnitProvider.INSTANCE;
        return new ReloadableDbTask<>(name, dbThread, reloadTrigger, argProducer, callable);
    }

    public final <T, R> ReloadableDbTask<T, R> createReloadArgTask(String name, TaskRunner3 dbThread, ObservableChain<Unit> reloadTrigger, pa<? extends T> argProducer, eb<? super T, ? super SongLibrary, ? extends Object> callable) {
        wb.e(name, "name");
        wb.e(dbThread, "dbThread");
        wb.e(reloadTrigger, "reloadTrigger");
        wb.e(argProducer, "argProducer");
        wb.e(callable, "callable");
        // Works like createReloadTask, except that the caller supplies the argument producer whose
        // result is fed to the callable. It returns the concrete ReloadableDbTask type rather than
        // an ObservableChain.
        return new ReloadableDbTask<T, R>(name, dbThread, reloadTrigger, argProducer, callable);
    }

    public final <T, R> Single<R> createNamedTask(String name, TaskRunner3 dbThread, T value, eb<? super T, ? super SongLibrary, ? extends Object> callable) {
        wb.e(name, "name");
        wb.e(dbThread, "dbThread");
        wb.e(callable, "callable");
        return new DbCallTask<T, R>(name, dbThread, value, callable);
    }

    public final <T, R> Single<R> createUsTask(TaskRunner3 dbThread, T value, eb<? super T, ? super SongLibrary, ? extends Object> callable) {
        wb.e(dbThread, "dbThread");
        wb.e(callable, "callable");
        // Delegates to createNamedTask, so a US task is a DbCallTask, while createUkmtTask below
        // builds a DbTask instead.
        return createNamedTask("US", dbThread, value, callable);
    }

    public final <T, R> Single<R> createUkmtTask(TaskRunner3 dbThread, T value, eb<? super T, ? super SongLibrary, ? extends Object> callable) {
        wb.e(dbThread, "dbThread");
        wb.e(callable, "callable");
        return new DbTask<T, R>("UKMT", dbThread, value, callable);
    }

}
