package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Deferred result of one value or one error. The work behind it starts with the first subscriber,
 * and a subscriber that comes after the result gets it at once. reset disposes the single, after
 * which nothing more is delivered.
 */
public interface Single<T> extends Flaggable {
    /**
     * The block runs on every subscription.
     */
    Single<T> onStart(Function0<Unit> block);

    /**
     * The block runs once after the value or the error has been delivered.
     */
    Single<T> onComplete(Function0<Unit> block);

    /**
     * The block gets the value before any subscriber does.
     */
    Single<T> onDispose(Function1<? super T, Unit> block);

    Flaggable subscribe(Function1<? super T, Unit> onSuccessBlock, Function1<? super Exception, Unit> onErrorBlock);

    /**
     * With no error block, an error reaching this subscriber is thrown as ErrorCodeException 998.
     */
    Flaggable subscribeSuccess(Function1<? super T, Unit> onSuccessBlock);
}
