/*
 * Holds one outcome for many subscribers. subscribe either queues an Observer or, once an outcome
 * is kept, delivers to it at once. The first onSuccess or onError call stores the outcome and, on
 * success only, runs the block given to onDispose. It then hands the outcome to the queued
 * subscribers in subscription order and runs the complete block. Observer handles call back into
 * removeObserver, and the last one leaving before an outcome disposes the single, so a later
 * outcome is dropped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the singles: keeps the subscribers and the outcome. A subclass reports the outcome
 * through onSuccess or onError, on whatever thread it has it (the database runners post it to the
 * main looper); it reaches the subscribers on that thread. The last subscriber leaving disposes
 * the single, and a disposed single delivers nothing more.
 */
public abstract class Single2<T> implements Single<T> {
    /**
     * Subscribers still waiting for the outcome; emptied by finish and by dispose.
     */
    private final List<Observer<T>> observers = new ArrayList<>();
    private Function0<Unit> startBlock;
    private Function0<Unit> completeBlock;
    /**
     * Set through onDispose; runs with the value before any subscriber, and never on error.
     */
    private Function1<? super T, Unit> successBlock;
    private boolean done;
    private boolean disposed;
    private T value;
    /**
     * A non-null error marks the outcome as failed; otherwise value is delivered, even when it is
     * null.
     */
    private Exception error;

    @Override
    public Single<T> onStart(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.startBlock = block;
        return this;
    }

    @Override
    public Single<T> onComplete(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.completeBlock = block;
        return this;
    }

    @Override
    public Single<T> onDispose(Function1<? super T, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.successBlock = block;
        return this;
    }

    @Override
    public Flaggable subscribeSuccess(Function1<? super T, Unit> onSuccessBlock) {
        Intrinsics.checkNotNullParameter(onSuccessBlock, "onSuccessBlock");
        return subscribe(onSuccessBlock, null);
    }

    @Override
    public Flaggable subscribe(Function1<? super T, Unit> onSuccessBlock, Function1<? super Exception, Unit> onErrorBlock) {
        Intrinsics.checkNotNullParameter(onSuccessBlock, "onSuccessBlock");
        Observer<T> observer = new Observer<>(this, onSuccessBlock, onErrorBlock);
        Function0<Unit> start = this.startBlock;
        if (start != null) {
            // Runs before the checks below, so it runs even on a disposed single that will deliver
            // nothing.
            start.invoke();
        }
        if (this.done && !this.disposed) {
            // A late subscriber gets the kept outcome at once.
            deliver(observer);
        } else if (!this.disposed) {
            // On a disposed single the observer is neither queued nor served, but it is still
            // returned.
            this.observers.add(observer);
        }
        return observer;
    }

    @Override
    public boolean isFlagged() {
        return this.done || this.disposed;
    }

    @Override
    public void reset() {
        dispose();
    }

    /**
     * Drops every subscriber. Subclasses also let go of their source here.
     */
    public void dispose() {
        this.disposed = true;
        this.observers.clear();
    }

    /**
     * Calls after the first outcome or after dispose are ignored; e.g. onSuccess(1) then
     * onSuccess(2) delivers only 1.
     */
    protected void onSuccess(T value) {
        if (this.done || this.disposed) {
            return;
        }
        this.value = value;
        this.done = true;
        Function1<? super T, Unit> block = this.successBlock;
        if (block != null) {
            block.invoke(value);
        }
        finish();
    }

    protected void onError(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (this.done || this.disposed) {
            return;
        }
        this.error = e;
        this.done = true;
        finish();
    }

    private void finish() {
        // Iterates a copy and clears the list first, so a subscriber that resets itself during
        // delivery does not change the list being walked; with done already set, that removal also
        // does not dispose the single.
        List<Observer<T>> copy = new ArrayList<>(this.observers);
        this.observers.clear();
        for (Observer<T> observer : copy) {
            deliver(observer);
        }
        Function0<Unit> block = this.completeBlock;
        if (block != null) {
            block.invoke();
        }
    }

    private void deliver(Observer<T> observer) {
        if (observer.disposed) {
            return;
        }
        Exception e = this.error;
        if (e == null) {
            observer.onSuccessBlock.invoke(this.value);
        } else if (observer.onErrorBlock != null) {
            observer.onErrorBlock.invoke(e);
        } else {
            // An error that no subscriber handles is thrown, as the observables do.
            throw Single2.<RuntimeException>sneakyThrow(new ErrorCodeException(998, e, null, 4, null));
        }
    }

    private void removeObserver(Observer<T> observer) {
        this.observers.remove(observer);
        // Leaving after the outcome never disposes, since the outcome is kept for late
        // subscribers.
        if (this.observers.isEmpty() && !this.done) {
            dispose();
        }
    }

    /**
     * The unchecked cast lets any Throwable leave without a throws clause; the RuntimeException
     * return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * Subscription handle; reset stops delivery to this subscriber.
     */
    private static final class Observer<T> implements Flaggable {
        private final Single2<T> owner;
        private final Function1<? super T, Unit> onSuccessBlock;
        private final Function1<? super Exception, Unit> onErrorBlock;
        private boolean disposed;

        Observer(Single2<T> owner, Function1<? super T, Unit> onSuccessBlock, Function1<? super Exception, Unit> onErrorBlock) {
            this.owner = owner;
            this.onSuccessBlock = onSuccessBlock;
            this.onErrorBlock = onErrorBlock;
        }

        @Override
        public boolean isFlagged() {
            return this.disposed || this.owner.isFlagged();
        }

        @Override
        public void reset() {
            // Marked first so deliver skips this handle even if finish is already walking a copy
            // that holds it.
            this.disposed = true;
            this.owner.removeObserver(this);
        }
    }
}
