package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the given function on the database thread with a fixed value. The outcome is reported
 * through notifyError or notifySuccess.
 */
public final class DbThreadTask<T> extends ObservableBase {

    private final TaskRunner3 dbThread;

    private final Function2<T, SongLibrary, Unit> runnable;
    private final T value;

    private boolean started;

    public DbThreadTask(String name, TaskRunner3 dbThread, T value, Function2<? super T, ? super SongLibrary, Unit> runnable) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(dbThread, "dbThread");
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        this.dbThread = dbThread;
        this.value = value;
        this.runnable = (Function2<T, SongLibrary, Unit>) runnable;
    }

    private final void startTask() {
        // Set before submitting, so repeated subscriptions never submit the work twice.
        this.started = true;
        TaskRunner3 taskRunner3 = this.dbThread;
        class ValueGetter extends Lambda implements Function0<T> {
            ValueGetter() {
                super(0);
            }

            @Override
            public final T invoke() {
                return (T) value;
            }
        }
        ValueGetter getter = new ValueGetter();
        Function2<T, SongLibrary, Unit> binaryFunction = this.runnable;
        class CompletionHandler extends Lambda implements Function2<Object, Exception, Unit> {
            /**
             * Exactly one of notifyError and notifySuccess is called: notifyError when an exception
             * came back, notifySuccess otherwise. The result object is ignored.
             */
            public final void handle(Object obj, Exception exc) {
                Unit unitValue;
                if (exc == null) {
                    unitValue = null;
                } else {
                    DbThreadTask<T> dbThreadTask = DbThreadTask.this;
                    dbThreadTask.notifyError(exc);
                    unitValue = Unit.INSTANCE;
                }
                if (unitValue == null) {
                    DbThreadTask.this.notifySuccess();
                }
            }

            CompletionHandler() {
                super(2);
            }

            @Override
            public Unit invoke(Object obj, Exception obj2) {
                handle(obj, obj2);
                return Unit.INSTANCE;
            }
        }
        taskRunner3.runCallback(getter, binaryFunction, new CompletionHandler());
    }

    @Override
    public Flaggable subscribeWithError(Function0<Unit> onCompleteBlock, Function1<? super Exception, Unit> onError) {
        Intrinsics.checkNotNullParameter(onCompleteBlock, "onCompleteBlock");
        // super.subscribeWithError receives the callbacks before the database work is submitted.
        Flaggable launch = super.subscribeWithError(onCompleteBlock, onError);
        if (!this.started) {
            startTask();
        }
        return launch;
    }
}
