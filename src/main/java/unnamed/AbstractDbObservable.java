/*
 * Runs a completion block whenever an upstream chain emits, and tracks whether the observable is
 * still active. The first subscribeAll attaches to the chain. Each value the chain then emits runs
 * the block given to onComplete if observers remain, and otherwise marks the observable inactive.
 * A subscriber that arrives while the observable is inactive gets the block run at once. reset
 * drops the chain subscription, so the next subscribeAll attaches again.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractDbObservable<T> extends Observable<T> {
    /**
     * Runner exposed only to subclasses through getDbThread; this class never uses it itself.
     */
    private final TaskRunner3 dbThread;
    /**
     * Starts at 1; only subclasses read or change it.
     */
    private int limit;
    private final ObservableChain<Unit> chain;
    /**
     * Handle of the chain subscription; null means none is attached and the next subscribeAll
     * creates one.
     */
    private Flaggable subscription;
    private boolean active;
    /**
     * Single completion callback; each onComplete call replaces the earlier one.
     */
    private Function0<Unit> completeBlock2;

    public AbstractDbObservable(String name, TaskRunner3 dbThread, ObservableChain<Unit> chain) {
        // name is checked for null but not stored.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(dbThread, "dbThread");
        this.dbThread = dbThread;
        this.chain = chain;
        this.limit = 1;
    }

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
        Function0<Unit> block = this.completeBlock2;
        if (block != null) {
            block.invoke();
        }
    }

    @Override
    public Flaggable subscribeAll(Function1<? super T, Unit> onNextBlock, Function1<? super Exception, Unit> onErrorBlock, Function0<Unit> onCompleteBlock) {
        Intrinsics.checkNotNullParameter(onNextBlock, "onNextBlock");
        Flaggable result = super.subscribeAll(onNextBlock, onErrorBlock, onCompleteBlock);
        // Only the first subscriber after construction or reset attaches to the chain; with a null
        // chain the handle stays null and nothing is ever attached.
        if (this.subscription == null) {
            ObservableChain<Unit> source = this.chain;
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
        // active starts false, so until a subclass sets it, every new subscriber triggers the
        // completion block right away.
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
            this.subscription = null;
        }
    }

    public final ObservableChain<T> onComplete(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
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
