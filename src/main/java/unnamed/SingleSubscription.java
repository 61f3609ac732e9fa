/*
 * Adapts a Single into an Observable by subscribing in the constructor. A success value becomes
 * one next notification followed by completion. An error is forwarded as an error notification
 * with no completion. The subscription handle is kept so that reset clears both this observable's
 * state and the upstream subscription.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SingleSubscription<T> extends Observable<T> {
    /**
     * Handle returned by Single.subscribe; reset uses it to reset the upstream subscription.
     */
    private Flaggable subscription;

    public SingleSubscription(Single<T> single) {
        Intrinsics.checkNotNullParameter(single, "single");
        subscription = single.subscribe(new Function1<T, Unit>() {

            @Override
            public Unit invoke(T value) {
                handle(value);
                return Unit.INSTANCE;
            }

            public final void handle(T value) {
                // Next must come before complete so observers receive the value first.
                SingleSubscription.forwardSuccess(SingleSubscription.this, value);
                SingleSubscription.completeSuccess(SingleSubscription.this);
            }

        }, new Function1<Exception, Unit>() {

            @Override
            public Unit invoke(Exception error) {
                handle(error);
                return Unit.INSTANCE;
            }

            public final void handle(Exception error) {
                // A null error is rejected instead of being forwarded.
                Intrinsics.checkNotNullParameter(error, "error");
                SingleSubscription.forwardError(SingleSubscription.this, error);
            }
        });
    }

    @Override
    public void reset() {
        super.reset();
        // The upstream is reset only after this observable's own state has been cleared.
        subscription.reset();
    }

    /**
     * Static bridges that let the anonymous callbacks reach the notify methods.
     */
    public static final void completeSuccess(SingleSubscription singleSubscription) {
        singleSubscription.notifyComplete();
    }

    public static final void forwardError(SingleSubscription singleSubscription, Exception exception) {
        singleSubscription.notifyError(exception);
    }

    public static final void forwardSuccess(SingleSubscription singleSubscription, Object obj) {
        singleSubscription.notifyNext(obj);
    }
}
