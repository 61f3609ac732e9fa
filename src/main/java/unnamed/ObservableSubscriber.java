/*
 * Subscribes to an ObservableChain and re-emits its values as an Observable, with each delivery
 * routed through a DelayedTaskScheduler. A new value is stored, and the scheduler is rescheduled
 * with this object's slot; the object registers itself as the scheduler's task. onStop emits
 * whatever value is stored at that moment, while errors go straight to notifyError. reset ends the
 * upstream subscription, cancels any pending delivery and detaches this object from the scheduler.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ObservableSubscriber<T> extends Observable<T> implements PresenterLifecycle {
    private final DelayedTaskScheduler disposables;
    /**
     * Passed to reschedule each time a value arrives.
     */
    private final int slot;
    private Flaggable subscription;
    /**
     * Holds only the latest value, and each new arrival overwrites it.
     */
    private T value2;

    @Override
    public void onStart() {
        PresenterLifecycle.DefaultImpls.checkThis(this);
    }

    public ObservableSubscriber(ObservableChain<T> observable, int slot) {
        super();
        Intrinsics.checkNotNullParameter(observable, "observable");
        this.slot = slot;
        disposables = new DelayedTaskScheduler();
        // Stores each new value and schedules its delivery
        final class ValueHandler extends Lambda implements Function1<T, Unit> {
            ValueHandler() {
                super(1);
            }

            public final void handleValue(T it) {
                value2 = it;
                disposables.reschedule(ObservableSubscriber.this.slot);
            }

            @Override
            public Unit invoke(T it) {
                handleValue(it);
                return Unit.INSTANCE;
            }
        }
        final class ErrorHandler extends Lambda implements Function1<Exception, Unit> {
            ErrorHandler() {
                super(1);
            }

            public final void handleError(Exception error) {
                Intrinsics.checkNotNullParameter(error, "error");
                notifyError(error);
            }

            @Override
            public Unit invoke(Exception error) {
                handleError(error);
                return Unit.INSTANCE;
            }
        }
        subscription = (observable.subscribe(new ValueHandler(), new ErrorHandler()));
        disposables.setTask((PresenterLifecycle) this);
    }

    @Override
    public void reset() {
        super.reset();
        subscription.reset();
        disposables.cancel();
        // Clearing the task after the cancel unhooks this object from the scheduler.
        disposables.setTask((PresenterLifecycle) null);
    }

    @Override
    public void onStop() {
        T value = value2;
        // Throws if no value has been stored yet, so onStop works only after at least one value
        // has arrived.
        Intrinsics.checkNotNull(value);
        notifyNext(value);
    }
}
