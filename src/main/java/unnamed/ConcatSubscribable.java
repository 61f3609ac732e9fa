/*
 * Chains two Subscribables lazily. The first subscriber registers with the base observable and
 * starts first. When first completes, second is subscribed, and second's completion notifies every
 * registered observer. An error from either stage notifies them with that exception. current holds
 * the subscription that is still running, so reset can end it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs first and, once it has completed, second; completes when second does. An error of either
 * ends the chain. Nothing starts before the first subscriber.
 */
public final class ConcatSubscribable extends ObservableBase {
    private final Subscribable first;
    private final Subscribable second;
    private Flaggable current;
    private boolean started;

    public ConcatSubscribable(Subscribable first, Subscribable second) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        this.first = first;
        this.second = second;
    }

    @Override
    public Flaggable subscribeWithError(Function0<Unit> onCompleteBlock, Function1<? super Exception, Unit> onErrorBlock) {
        Flaggable observer = super.subscribeWithError(onCompleteBlock, onErrorBlock);
        // Later subscribers only join the observer list, because the chain is started once per
        // reset.
        if (!this.started) {
            this.started = true;
            this.current = this.first.subscribeWithError(() -> {
                this.current = this.second.subscribeWithError(() -> {
                    this.current = null;
                    notifySuccess();
                    return Unit.INSTANCE;
                }, this::fail);
                return Unit.INSTANCE;
            }, this::fail);
        }
        return observer;
    }

    /**
     * Shared error path for both stages: it drops the running subscription before notifying the
     * observers.
     */
    private Unit fail(Exception e) {
        this.current = null;
        notifyError(e);
        return Unit.INSTANCE;
    }

    @Override
    public void reset() {
        // The field is cleared before the reset call, so nothing that runs during that reset still
        // sees the old subscription.
        Flaggable c = this.current;
        if (c != null) {
            this.current = null;
            c.reset();
        }
        // Clearing started lets the next subscriber run the chain again from first.
        this.started = false;
        super.reset();
    }
}
