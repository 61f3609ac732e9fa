/*
 * Contract for a chain of callbacks: onStart, onTerminate, onSuccess and onError each attach an
 * action and return a chain for further calls, while the subscribe methods return a Flaggable.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ObservableChain<T> extends Flaggable {
    ObservableChain<T> onStart(Function0<Unit> action);

    ObservableChain<T> onTerminate(Function0<Unit> action);

    Flaggable subscribe(Function1<? super T, Unit> onSubscribeBlock, Function1<? super Exception, Unit> error);

    Flaggable subscribeSuccess(Function1<? super T, Unit> onSubscribeBlock);

    ObservableChain<T> onSuccess(Function1<? super T, Unit> action);

    Flaggable subscribeAll(Function1<? super T, Unit> onSuccessBlock, Function1<? super Exception, Unit> error, Function0<Unit> onComplete);

    ObservableChain<T> onError(Function1<? super Exception, Unit> action);
}
