/*
 * Subscribes to the observable once, at construction, and keeps the subscription only until the
 * first value or error arrives or reset is called. It releases the subscription at most once, then
 * reports success or the error.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Completes with the first value of an observable, dropping the value, or fails with its error.
 */
public final class ObservableSubscribable extends ObservableBase {
    private Flaggable subscription;

    public ObservableSubscribable(ObservableChain<?> observable) {
        Intrinsics.checkNotNullParameter(observable, "observable");
        this.subscription = observable.subscribe(value -> {
            leave();
            notifySuccess();
            return Unit.INSTANCE;
        }, e -> {
            leave();
            notifyError(e);
            return Unit.INSTANCE;
        });
        // A callback that runs during subscribe finds the field still null, so leave() releases
        // nothing then. Once the base reports itself flagged, the subscription just stored is
        // released here.
        if (isFlagged()) {
            leave();
        }
    }

    /**
     * The field is cleared before reset, so a repeated or re-entrant call finds null and does
     * nothing.
     */
    private void leave() {
        Flaggable s = this.subscription;
        if (s != null) {
            this.subscription = null;
            s.reset();
        }
    }

    @Override
    public void reset() {
        // Releases the observable first, then resets the base.
        leave();
        super.reset();
    }
}
