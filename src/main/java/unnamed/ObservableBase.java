/*
 * Runs a one-shot notification source. Each subscriber becomes an Observer in a list, and a
 * subclass ends the run by calling notifySuccess or notifyError. onStart, onComplete and onDispose
 * each store a single block, replacing any earlier one, and return this so calls can be chained.
 * An Observer can also leave early through its own reset, and removing the last one ends the
 * source just as a notification does. After reset the list is empty, and isFlagged reports true
 * for the source and for every Observer it handed out.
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
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the observers and the lifecycle blocks. Every subscription runs the start block.
 * notifySuccess or notifyError reaches the observers and then calls reset, which runs the block
 * set by onComplete.
 */
public abstract class ObservableBase implements Subscribable {
    /**
     * Holds the subscribed Observers in subscription order. Equal Observers can appear more than
     * once, because add does no check.
     */
    private final List<Observer> startBlocks = new ArrayList();

    /**
     * Runs on every subscription after the new Observer is added. A source that completes
     * synchronously inside this block therefore already reaches that Observer.
     */
    private Function0<Unit> startBlock;

    /**
     * Set through onDispose and run at the start of notifySuccess, before any complete block.
     * notifyError never runs it.
     */
    private Function0<Unit> successBlock;
    /**
     * Set through onComplete and run by every reset.
     */
    private Function0<Unit> finallyBlock;

    /**
     * Becomes true at the end of the first reset and is never cleared, so a finished source stays
     * finished.
     */
    private boolean finished;

    @Override
    public Subscribable onStart(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");

        this.startBlock = block;

        return this;
    }

    @Override
    public Subscribable onComplete(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");

        this.finallyBlock = block;

        return this;
    }

    @Override
    public Flaggable subscribe(Function0<Unit> onCompleteBlock) {
        Intrinsics.checkNotNullParameter(onCompleteBlock, "onCompleteBlock");

        // This subscription has no error block. If notifyError reaches it, the error becomes an
        // ErrorCodeException with code 998.
        return subscribeWithError(onCompleteBlock, null);
    }

    @Override
    public boolean isFlagged() {
        return this.finished;
    }

    @Override
    public Flaggable subscribeWithError(Function0<Unit> onCompleteBlock,
                                        Function1<? super Exception, Unit> onErrorBlock) {
        Intrinsics.checkNotNullParameter(onCompleteBlock, "onCompleteBlock");

        Observer observer = new Observer(this, onCompleteBlock, onErrorBlock);

        this.startBlocks.add(observer);

        Function0<Unit> sourceOrNull = this.startBlock;
        if (sourceOrNull != null) {
            sourceOrNull.invoke();
        }

        return observer;
    }

    @Override
    public void reset() {
        // reset can run more than once, and each run repeats the finally block.
        this.startBlocks.clear();

        Function0<Unit> sourceOrNull = this.finallyBlock;
        if (sourceOrNull != null) {
            sourceOrNull.invoke();
        }

        // Set last, so isFlagged is still false inside the finally block, and it stays false if
        // that block throws.
        this.finished = true;
    }

    @Override
    public Subscribable onDispose(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");

        this.successBlock = block;

        return this;
    }

    protected void notifyError(Exception exception) {
        try {
            Intrinsics.checkNotNullParameter(exception, "e");

            // Loops over a snapshot. An error block that disposes its own Observer or another one
            // removes it from the live list, and that must not disturb this loop.
            List<Observer> startBlocksCopy = CollectionsKt.toList(this.startBlocks);

            for (Observer o : startBlocksCopy) {
                Unit result;

                Function1<Exception, Unit> block = o.getOnErrorBlock();
                if (block == null) {
                    result = null;
                } else {
                    block.invoke(exception);
                    result = Unit.INSTANCE;
                }

                // an observer without an error block turns the error into a failure
                if (result == null) {
                    throw new ErrorCodeException(998, exception, null, 4, null);
                }
            }

            // Reached only if every Observer had an error block. When the 998 exception is thrown,
            // earlier Observers have already been told and later ones have not, and reset and the
            // finally block are skipped.
            reset();
        } catch (Throwable thrown) {
            // Rethrows the 998 exception, or anything an error block threw, unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The order is fixed: the onDispose block, then each Observer's complete block in subscription
     * order, then reset. A complete block that throws ends the loop and skips reset.
     */
    protected void notifySuccess() {
        Function0<Unit> sourceOrNull = this.successBlock;
        if (sourceOrNull != null) {
            sourceOrNull.invoke();
        }

        List<Observer> copy = CollectionsKt.toList(this.startBlocks);
        for (Observer o : copy) {
            o.getOnCompleteBlock().invoke();
        }

        reset();
    }

    public final void removeObserver(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");

        this.startBlocks.remove(observer);
        // Disposing the last Observer resets the source. With two subscriptions, disposing one
        // changes nothing else; disposing the second empties the list, runs the finally block and
        // sets the flag. An already empty list also triggers reset, so disposing an Observer after
        // the source finished runs the finally block again.
        if (this.startBlocks.size() == 0) {
            reset();
        }

    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Flaggable handle for one subscription. Disposing it through reset marks it and removes it
     * from its owner.
     */
    public static final class Observer implements Flaggable {
        private final ObservableBase owner;
        private final Function0<Unit> onCompleteBlock;
        private final Function1<Exception, Unit> onErrorBlock;
        private boolean disposed;

        public Observer(
                ObservableBase holder,
                Function0<Unit> onCompleteBlock,
                Function1<? super Exception, Unit> onErrorBlock) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(onCompleteBlock, "onCompleteBlock");
            this.owner = holder;
            this.onCompleteBlock = onCompleteBlock;
            this.onErrorBlock =
                    (Function1<Exception, Unit>) onErrorBlock;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Observer)) {
                return false;
            }
            Observer observer = (Observer) other;
            if (!Intrinsics.areEqual(this.owner, observer.owner)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.onCompleteBlock, observer.onCompleteBlock)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.onErrorBlock, observer.onErrorBlock)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean isFlagged() {
            // True once this handle was disposed or once its owner finished.
            return this.disposed || this.owner.isFlagged();
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals, with a null error block counting as 0:
            // (owner * 31 + complete) * 31 + error. Int overflow wraps.
            int result = (this.owner.hashCode() * 31 + this.onCompleteBlock.hashCode()) * 31;
            Function1<Exception, Unit> errorBlock = this.onErrorBlock;
            return result + (errorBlock == null ? 0 : errorBlock.hashCode());
        }

        @Override
        public void reset() {
            this.disposed = true;
            this.owner.removeObserver(this);
        }

        public final Function0<Unit> getOnCompleteBlock() {
            return this.onCompleteBlock;
        }

        public final Function1<Exception, Unit> getOnErrorBlock() {
            return this.onErrorBlock;
        }

        @Override
        public String toString() {
            return "Observer(holder=" + this.owner + ", onCompleteBlock=" + this.onCompleteBlock
                    + ", onErrorBlock=" + this.onErrorBlock + ")";
        }
    }
}
