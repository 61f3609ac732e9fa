/*
 * Presents a Single as a value-less Subscribable by passing each hook and lifecycle call on to it.
 * Success callbacks are wrapped in CompletionInvoker and dispose callbacks in ActionInvoker, so
 * the Single's result value is dropped before user code sees it. The hook methods return this, so
 * calls can be chained before subscribing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SingleCompletable implements Subscribable {
    
    private final Single<?> single;
    
    public SingleCompletable(Single<?> single) {
        Intrinsics.checkNotNullParameter(single, "single");
        this.single = single;
    }
    
    @Override
    public Subscribable onStart(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.single.onStart(block);
        return this;
    }
    
    @Override
    public Subscribable onComplete(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.single.onComplete(block);
        return this;
    }
    
    @Override
    public Flaggable subscribe(Function0<Unit> onCompleteBlock) {
        Intrinsics.checkNotNullParameter(onCompleteBlock, "onCompleteBlock");
        // Passes a null error handler, so errors are left to the Single's own handling.
        return this.subscribeWithError(onCompleteBlock, null);
    }
    
    @Override
    public boolean isFlagged() {
        return this.single.isFlagged();
    }
    
    @Override
    public Flaggable subscribeWithError(Function0<Unit> onCompleteBlock, Function1<? super Exception, Unit> onErrorBlock) {
        Intrinsics.checkNotNullParameter(onCompleteBlock, "onCompleteBlock");
        // The returned Flaggable comes straight from the Single, so flagging it affects the same
        // state isFlagged reads.
        return this.single.subscribe(new CompletionInvoker(onCompleteBlock), onErrorBlock);
    }
    
    @Override
    public void reset() {
        this.single.reset();
    }
    
    @Override
    public Subscribable onDispose(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // The Single's dispose hook takes a one-argument function, so the block is adapted and its
        // argument ignored.
        this.single.onDispose(new ActionInvoker(block));
        return this;
    }
    
}
