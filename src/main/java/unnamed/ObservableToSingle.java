package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single of the first value of an observable, or of its error. The observable is left as soon as
 * one of them has come.
 */
public final class ObservableToSingle<T> extends Single2<T> {
    private Flaggable subscription;

    public ObservableToSingle(ObservableChain<T> observable) {
        Intrinsics.checkNotNullParameter(observable, "observable");
        this.subscription = observable.subscribe(value -> {
            onSuccess(value);
            leave();
            return Unit.INSTANCE;
        }, e -> {
            onError(e);
            leave();
            return Unit.INSTANCE;
        });
        // An observable that replays its value has already answered during subscribe.
        if (isFlagged()) {
            leave();
        }
    }

    private void leave() {
        Flaggable s = this.subscription;
        if (s != null) {
            this.subscription = null;
            s.reset();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        leave();
    }
}
