package unnamed;

import kotlin.Unit;

/**
 * Turns a no-argument completion block into a one-argument function. The argument is ignored and
 * Unit is returned.
 */
final class CompletionInvoker extends Lambda implements Function1<Object, Unit> {
    
    private final ValueSource<Unit> block;
    
    CompletionInvoker(ValueSource<Unit> block) {
        super(1);
        this.block = block;
    }
    
    public void runBlock(Object value) {
        this.block.getValue();
    }
    
    @Override
    public Object invoke(Object value) {
        this.runBlock(value);
        return Unit.INSTANCE;
    }
}
