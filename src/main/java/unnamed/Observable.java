/*
 * Keeps the latest value or error produced by a subclass and passes it on to subscribed observers.
 * Subclasses publish with notifyNext or notifyError. The builder methods each store one
 * chain-level handler, while the subscribe variants add Observer records to a list. A subscriber
 * that arrives after a result gets the stored error and value replayed at once. reset clears the
 * observers and flags the source; it runs after notifyError finishes, on an explicit call, and
 * when the last observer removes itself.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class Observable<T> implements ObservableChain<T> {
    /**
     * Observers in subscription order. The notify loops iterate over a copy, so handlers may
     * unsubscribe while they are being called.
     */
    private final List<Observer<T>> observers = new ArrayList<>();
    /**
     * The last error from notifyError. It is kept for replay to later subscribers, and notifyNext
     * does not clear it.
     */
    private Exception error;
    private Function0<Unit> startBlock;
    private Function0<Unit> completeBlock;
    private Function1<? super T, Unit> nextBlock;
    private Function1<? super Exception, Unit> errorBlock;
    /**
     * Set by reset and reported by isFlagged. Nothing in this class sets it back to false.
     */
    private boolean completed;
    /**
     * Volatile so that a value written by notifyNext on one thread is seen by reads on another.
     * notifyError sets it back to null.
     */
    private volatile T value;

    @Override
    public ObservableChain<T> onStart(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Only one handler is kept; a second call replaces the first.
        startBlock = block;
        return this;
    }

    @Override
    public ObservableChain<T> onTerminate(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        completeBlock = block;
        return this;
    }

    @Override
    public Flaggable subscribe(
            Function1<? super T, Unit> onNextBlock,
            Function1<? super Exception, Unit> onErrorBlock) {
        Intrinsics.checkNotNullParameter(onNextBlock, "onNextBlock");
        // Passes the no-op block so that completion replay has a handler. A null error handler is
        // accepted here.
        return subscribeAll(onNextBlock, onErrorBlock, NoOpBlock.instance);
    }

    @Override
    public Flaggable subscribeSuccess(Function1<? super T, Unit> onNextBlock) {
        Intrinsics.checkNotNullParameter(onNextBlock, "onNextBlock");
        // The resulting observer has no error handler, so a later notifyError throws when it
        // reaches this observer.
        return subscribe(onNextBlock, null);
    }

    @Override
    public ObservableChain<T> onSuccess(Function1<? super T, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.nextBlock = block;
        return this;
    }

    @Override
    public boolean isFlagged() {
        return completed;
    }

    @Override
    public Flaggable subscribeAll(
            final Function1<? super T, Unit> onNextBlock,
            final Function1<? super Exception, Unit> onErrorBlock,
            final Function0<Unit> onCompleteBlock) {
        Intrinsics.checkNotNullParameter(onNextBlock, "onNextBlock");
        Observer<T> o = new Observer<T>(this, onNextBlock, onErrorBlock, onCompleteBlock);
        observers.add(o);
        // The start handler runs on every subscription, not once per source.
        Function0<Unit> h = startBlock;
        if (h != null) {
            h.invoke();
        }
        // Replays the error first, then the value. Because notifyError nulls the value, a failed
        // source replays only the error: after notifyError(e), a new subscriber's error handler
        // gets e and its next handler is not called. With a null error handler, the stored error
        // is skipped without throwing.
        Exception e = error;
        if (e != null && onErrorBlock != null) {
            onErrorBlock.invoke(e);
        }
        T v = value;
        if (v != null) {
            onNextBlock.invoke(v);
            // A stored value counts as finished, so completion is replayed right after it.
            if (onCompleteBlock != null) {
                onCompleteBlock.invoke();
            }
        }
        return o;
    }

    @Override
    public void reset() {
        observers.clear();
        // Observers report flagged through holder.isFlagged, so every subscription handle now
        // reads as flagged.
        completed = true;
    }

    @Override
    public ObservableChain<T> onError(Function1<? super Exception, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        errorBlock = block;
        return this;
    }

    protected void finishIfNoObservers() {
        // Runs after each removal, so dropping the last observer resets the source.
        if (getObserverCount() == 0) {
            reset();
        }
    }

    protected final void notifyComplete() {
        // Iterates over a copy, so a completion handler that disposes its own observer does not
        // disturb the loop.
        for (Observer<T> observer : CollectionsKt.toList(observers)) {
            Function0<Unit> ongets = observer.getOnCompleteBlock();
            if (ongets != null) {
                ongets.invoke();
            }
        }
    }

    protected final T getValue() {
        return value;
    }

    protected final int getObserverCount() {
        return observers.size();
    }

    protected final void notifyError(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Clears the value first so that later subscribers replay only this error.
        value = null;
        error = e;
        String str = null;
        // The chain-level handler runs before any observer's handler.
        Function1<? super Exception, Unit> function1 = errorBlock;
        if (function1 != null) {
            function1.invoke(e);
        }
        for (Observer<T> observer : CollectionsKt.toList(observers)) {
            Unit result = null;
            Function1<Exception, Unit> function = observer.getOnErrorBlock();
            if (function != null) {
                function.invoke(e);
                result = Unit.INSTANCE;
            }
            // An observer without an error handler turns the error into an exception.
            if (result == null) {
                // sneakyThrow raises the wrapped exception as unchecked. Observers later in the
                // loop are not called.
                throw Observable.<RuntimeException>sneakyThrow(new ErrorCodeException(998, e, str, 4, null));
            }
        }

        // Reached only when every observer had an error handler. It drops all observers and flags
        // the source.
        reset();
    }

    protected final void notifyNext(final T value) {
        // Stored before any handler runs, so a subscriber added inside a handler (absent from the
        // copied list) still gets the value through replay.
        this.value = value;
        Function1<? super T, Unit> function1 = nextBlock;
        if (function1 != null) {
            function1.invoke(value);
        }
        for (Observer<T> observer : CollectionsKt.toList(observers)) {
            Function1<T, Unit> onNextBlock = observer.getOnNextBlock();
            // Never null, because the Observer constructor checks it.
            onNextBlock.invoke(value);
        }
    }

    protected final void setValue(T value) {
        // Stores the value without notifying anyone; only later subscribers see it, through
        // replay.
        this.value = value;
    }

    public final void removeObserver(Observer<T> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Removes the first equal observer. Equality compares the holder and all three handlers,
        // so two subscriptions made with the same handlers are interchangeable here.
        observers.remove(observer);
        finishIfNoObservers();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Callers write throw sneakyThrow(...) so that the compiler sees the statement end. The
        // declared return value is never produced.
        throw (E) thrown;
    }

    /**
     * The subscription handle returned by subscribeAll; its reset unsubscribes it.
     */
    public static final class Observer<T> implements Flaggable {
        private final Observable<T> holder;
        private final Function1<T, Unit> onNextBlock;
        private boolean disposed;
        private final Function1<Exception, Unit> onErrorBlock;
        private final Function0<Unit> onCompleteBlock;

        public Observer(
                Observable<T> holder,
                Function1<? super T, Unit> onNextBlock,
                Function1<? super Exception, Unit> onErrorBlock,
                Function0<Unit> onCompleteBlock) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(onNextBlock, "onNextBlock");
            this.holder = holder;
            // The casts narrow the wildcard types so that the handlers can be called with T and
            // Exception directly.
            this.onNextBlock = (Function1<T, Unit>) onNextBlock;
            this.onErrorBlock = (Function1<Exception, Unit>) onErrorBlock;
            this.onCompleteBlock = onCompleteBlock;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Observer)) {
                return false;
            }
            Observer<?> other = (Observer<?>) object;
            if (!Intrinsics.areEqual(holder, other.holder)) {
                return false;
            }
            if (!Intrinsics.areEqual(onNextBlock, other.onNextBlock)) {
                return false;
            }
            if (!Intrinsics.areEqual(onErrorBlock, other.onErrorBlock)) {
                return false;
            }
            if (!Intrinsics.areEqual(onCompleteBlock, other.onCompleteBlock)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean isFlagged() {
            // Also reads as flagged when the whole source was reset, even if this observer was
            // never disposed.
            return disposed || holder.isFlagged();
        }

        public int hashCode() {
            int result = holder.hashCode();
            result = 31 * result + onNextBlock.hashCode();
            result = 31 * result + ((onErrorBlock == null) ? 0 : onErrorBlock.hashCode());
            result = 31 * result + ((onCompleteBlock == null) ? 0 : onCompleteBlock.hashCode());
            return result;
        }

        @Override
        public void reset() {
            // Set before removal so that isFlagged already returns true during the removal and
            // during any source reset it triggers.
            disposed = true;
            holder.removeObserver(this);
        }

        public final Function0<Unit> getOnCompleteBlock() {
            return onCompleteBlock;
        }

        public final Function1<Exception, Unit> getOnErrorBlock() {
            return onErrorBlock;
        }

        public final Function1<T, Unit> getOnNextBlock() {
            return onNextBlock;
        }

        public String toString() {
            return "Observer(holder=" + holder + ", onNextBlock=" + onNextBlock +
                    ", onErrorBlock=" + onErrorBlock +
                    ", onCompleteBlock=" + onCompleteBlock + ")";
        }
    }
}
