package unnamed;

import kotlin.Unit;

/**
 * Registration methods return the chain for fluent use. The subscribe variants return a Flaggable
 * instead.
 */
public interface ObservableChain<T> extends Flaggable {
    ObservableChain<T> onStart(pa<Unit> action);

    ObservableChain<T> onTerminate(pa<Unit> action);

    Flaggable subscribe(ab<? super T, Unit> onSubscribeBlock, ab<? super Exception, Unit> error);

    Flaggable subscribeSuccess(ab<? super T, Unit> onSubscribeBlock);

    ObservableChain<T> onSuccess(ab<? super T, Unit> action);

    Flaggable subscribeAll(ab<? super T, Unit> onSuccessBlock, ab<? super Exception, Unit> error, pa<Unit> onComplete);

    ObservableChain<T> onError(ab<? super Exception, Unit> action);
}
