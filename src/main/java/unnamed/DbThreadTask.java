package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the given function on the database thread with a fixed value. The outcome is reported
 * through fail or finish.
 */
public final class DbThreadTask<T> extends BaseTask {

    private final TaskRunner3 dbThread;

    private final BinaryFunction<T, SongLibrary, Unit> runnable;
    private final T value;

    private boolean started;

    public DbThreadTask(String name, TaskRunner3 dbThread, T value, BinaryFunction<? super T, ? super SongLibrary, Unit> runnable) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(dbThread, "dbThread");
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        this.dbThread = dbThread;
        this.value = value;
        this.runnable = (BinaryFunction<T, SongLibrary, Unit>) runnable;
    }

    private final void startTask() {
        // Set before submitting, so repeated launch calls never submit the work twice.
        this.started = true;
        TaskRunner3 taskRunner3 = this.dbThread;
        class ValueGetter extends Lambda implements ValueSource<T> {
            ValueGetter() {
                super(0);
            }

            @Override
            public final T getValue() {
                return (T) value;
            }
        }
        ValueGetter getter = new ValueGetter();
        BinaryFunction<T, SongLibrary, Unit> binaryFunction = this.runnable;
        class CompletionHandler extends Lambda implements BinaryFunction<Object, Exception, Unit> {
            /**
             * Exactly one of fail and finish is called: fail when an exception came back, finish
             * otherwise. The result object is ignored.
             */
            public final void handle(Object obj, Exception exc) {
                Unit unitValue;
                if (exc == null) {
                    unitValue = null;
                } else {
                    DbThreadTask<T> dbThreadTask = DbThreadTask.this;
                    dbThreadTask.fail(exc);
                    unitValue = Unit.INSTANCE;
                }
                if (unitValue == null) {
                    DbThreadTask.this.finish();
                }
            }

            CompletionHandler() {
                super(2);
            }

            @Override
            public Object apply(Object obj, Object obj2) {
                handle(obj, (Exception) obj2);
                return Unit.INSTANCE;
            }
        }
        taskRunner3.runCallback(getter, binaryFunction, new CompletionHandler());
    }

    @Override
    public Flaggable launch(ValueSource<Unit> onCompleteBlock, Function1<? super Exception, Unit> onError) {
        Intrinsics.checkNotNullParameter(onCompleteBlock, "onCompleteBlock");
        // super.launch receives the callbacks before the database work is submitted.
        Flaggable launch = super.launch(onCompleteBlock, onError);
        if (!this.started) {
            startTask();
        }
        return launch;
    }
}
