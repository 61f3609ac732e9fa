package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs callable on the db thread once per page until it gives null, each run getting the page index
 * and the result so far, and emits each result but the closing null. It runs for each new subscriber while inactive.
 */
public final class ArgDbTask<T, R> extends AbstractDbObservable<R> {
    private final Function0<? extends T> argProducer;
    private final Function4<? super T, ? super SongLibrary, ? super Integer, ? super R, ? extends R> callable;

    public ArgDbTask(String name, TaskRunner3 dbThread, Function0<? extends T> argProducer,
                     Function4<? super T, ? super SongLibrary, ? super Integer, ? super R, ? extends R> callable) {
        super(name, dbThread, null);
        Intrinsics.checkNotNullParameter(argProducer, "argProducer");
        Intrinsics.checkNotNullParameter(callable, "callable");
        this.argProducer = argProducer;
        this.callable = callable;
        setLimit(Integer.MAX_VALUE);
    }

    @Override
    protected void invokeCompletion() {
        super.invokeCompletion();
        setActive(true);
        getDbThread().runWithRetry(this.argProducer, getLimit(), (R) null, this.callable, (result, error) -> {
            if (error != null) {
                notifyError(error);
            } else if (result != null) {
                notifyNext((R) result);
            }
            return Unit.INSTANCE;
        });
    }
}
