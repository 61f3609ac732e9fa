package unnamed;

/**
 * Registration methods return the chain for fluent use. The subscribe variants return a Flaggable
 * instead.
 */
public interface ObservableChain<T> extends Flaggable {
    ObservableChain<T> onStart(pa<t8> action);

    ObservableChain<T> onTerminate(pa<t8> action);

    Flaggable subscribe(ab<? super T, t8> onSubscribeBlock, ab<? super Exception, t8> error);

    Flaggable subscribeSuccess(ab<? super T, t8> onSubscribeBlock);

    ObservableChain<T> onSuccess(ab<? super T, t8> action);

    Flaggable subscribeAll(ab<? super T, t8> onSuccessBlock, ab<? super Exception, t8> error, pa<t8> onComplete);

    ObservableChain<T> onError(ab<? super Exception, t8> action);
}
