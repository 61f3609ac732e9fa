/*
 * Wraps one database call as a single-result source that runs lazily. Nothing happens until the
 * first subscribe, which registers the handlers and then calls startTask. startTask gives the
 * runner a supplier of the stored input, the stored callable and a callback. The callback sends an
 * error to onError and otherwise sends the result to onSuccess. The static accessors let the local
 * classes reach the task's fields and its onError and onSuccess.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DbTask<T, R> extends Single2<R>
{

    private final eb<T, SongLibrary, Object> callable;
    private final TaskRunner3 dbThread;
    private final T input;
    private final String name;
    /**
     * Set by startTask and checked in subscribe, so a second subscribe registers its handlers
     * without running the call again.
     */
    private boolean started;

    public DbTask(String taskName, TaskRunner3 _dbThread, T _input, eb<? super T, ? super SongLibrary, ? extends Object> _callable)
    {
        wb.e(taskName, "name");
        wb.e(_dbThread, "dbThread");
        wb.e(_callable, "callable");
        dbThread = _dbThread;
        input = _input;
        // The wildcard-typed callable is stored with an unchecked cast to the exact field type.
        callable = (eb<T, SongLibrary, Object>) _callable;
        name = taskName;
    }

    private final void startTask()
    {
        started = true;
        (new LogHelper()).debug((new StringBuilder()).append("asdff start(").append(name).append(")").toString());
        TaskRunner3 taskrunner3 = dbThread;

        // Hands the task input to the runner
        final class InputSupplier extends xb implements pa<T>
        {
            InputSupplier()
            {
                super(0);
            }

            @Override
            public final T b()
            {
                return (T) getInput(DbTask.this);
            }
        }

        // Passes the runner's result or error on to this task
        final class ResultCallback extends xb implements eb<Object, Exception, Unit>
        {
            ResultCallback()
            {
                super(2);
            }

            /**
             * A non-null error takes precedence even if a result is also present; otherwise the
             * result, which may be null, is passed on as the success value.
             */
            public final void onResult(Object result, Exception error)
            {
                if (error != null)
                {
                    fail(DbTask.this, error);
                } else
                {
                    succeed(DbTask.this, result);
                }
            }

            @Override
            public Unit i(Object result, Exception error)
            {
                onResult(result, error);
                return Unit.INSTANCE;
            }
        }

        InputSupplier supplier = new InputSupplier();
        ResultCallback resultcallback = new ResultCallback();
        taskrunner3.runAsync(supplier, callable, resultcallback);
    }

    @Override
    public Flaggable subscribe(Function1<? super R, Unit> onSuccessBlock, Function1<? super Exception, Unit> error)
    {
        wb.e(onSuccessBlock, "onSuccessBlock");
        // The handlers are registered before the task starts, so they are in place however soon
        // the runner reports back.
        Flaggable flaggable = super.subscribe(onSuccessBlock, error);
        if (!started)
        {
            startTask();
        }
        return flaggable;
    }

    public static final Object getInput(DbTask dbtask)
    {
        return dbtask.input;
    }

    public static final void fail(DbTask dbtask, Exception exception)
    {
        dbtask.onError(exception);
    }

    public static final void succeed(DbTask dbtask, Object obj)
    {
        dbtask.onSuccess(obj);
    }
}
