package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes each upstream value through mapBlock. Errors and completion go on unchanged.
 */
public final class MappedObservable<T, R> extends Observable<R> {
    private Flaggable subscription;

    public MappedObservable(ObservableChain<T> observable, Function1<? super T, ? extends R> mapBlock) {
        Intrinsics.checkNotNullParameter(observable, "observable");
        Intrinsics.checkNotNullParameter(mapBlock, "mapBlock");
        this.subscription = observable.subscribeAll(value -> {
            notifyNext(mapBlock.invoke(value));
            return Unit.INSTANCE;
        }, e -> {
            notifyError(e);
            return Unit.INSTANCE;
        }, () -> {
            notifyComplete();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void reset() {
        super.reset();
        // An error delivered while the constructor subscribes comes before subscription is set.
        if (this.subscription != null) {
            this.subscription.reset();
        }
    }
}
