/*
 * Wraps a no-argument completion block as a one-argument function, discarding the value it
 * receives, so it can serve as a Single's success callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class CompletionInvoker extends Lambda implements Function1<Object, Unit> {
    
    private final Function0<Unit> block;
    
    CompletionInvoker(Function0<Unit> block) {
        super(1);
        this.block = block;
    }
    
    /**
     * The emitted value is ignored; only the block runs.
     */
    public void runBlock(Object value) {
        this.block.invoke();
    }
    
    @Override
    public Unit invoke(Object value) {
        this.runBlock(value);
        return Unit.INSTANCE;
    }
}
