package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the completion block for a new subscriber while inactive. It runs it again on every signal
 * from the optional chain while observers exist.
 */
public abstract class AbstractDbObservable<T> extends ObservableChain<T> {
    private final TaskRunner3 dbThread;
    private int limit;
    private final Subscribable<Unit> chain;
    private Flaggable subscription;
    private boolean active;
    private ValueSource<Unit> completeBlock2;

    public AbstractDbObservable(String name, TaskRunner3 dbThread, Subscribable<Unit> chain) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(dbThread, "dbThread");
        this.dbThread = dbThread;
        this.chain = chain;
        // The limit starts at 1; subclasses change it with setLimit.
        this.limit = 1;
    }

    /**
     * With no observers left it only goes inactive, so the next subscriber runs the completion
     * block at once.
     */
    private final void flushPending() {
        if (getObserverCount() > 0) {
            invokeCompletion();
        } else {
            active = false;
        }
    }

    protected final void setLimit(int limit) {
        this.limit = limit;
    }

    protected final void setActive(boolean active) {
        this.active = active;
    }

    protected void invokeCompletion() {
        ValueSource<Unit> valueSource = this.completeBlock2;
        if (valueSource != null) {
            valueSource.getValue();
        }
    }

    @Override
    public Flaggable subscribeAll(Function1<? super T, Unit> onNextBlock, Function1<? super Exception, Unit> onErrorBlock, ValueSource<Unit> onCompleteBlock) {
        Intrinsics.checkNotNullParameter(onNextBlock, "onNextBlock");
        Flaggable result = super.subscribeAll(onNextBlock, onErrorBlock, onCompleteBlock);
        // The chain is subscribed once and kept until reset. With a null chain nothing is
        // subscribed.
        if (this.subscription == null) {
            Subscribable<Unit> source = this.chain;
            this.subscription = source == null ? null : source.subscribeSuccess(new Function1() {
                @Override
                public Object invoke(Object p1) {
                    accept((Unit) p1);
                    return Unit.INSTANCE;
                }

                public final void accept(Unit it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    flushPending();
                }
            });
        }
        // While inactive, each new subscriber triggers the completion block immediately.
        if (!this.active) {
            invokeCompletion();
        }
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
            // Clearing the field lets the next subscribeAll subscribe to the chain again.
            this.subscription = null;
        }
    }

    public final Subscribable<T> onComplete(ValueSource<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Only one block is kept; a later call replaces it.
        this.completeBlock2 = block;
        return this;
    }

    protected final TaskRunner3 getDbThread() {
        return this.dbThread;
    }

    protected final int getLimit() {
        return this.limit;
    }
}
