package unnamed;

/**
 * Turns a no-argument completion block into a one-argument function. The argument is ignored and
 * Unit is returned.
 */
final class CompletionInvoker extends Lambda implements Function1<Object, UnitValue> {
    
    private final ValueSource<UnitValue> block;
    
    CompletionInvoker(ValueSource<UnitValue> block) {
        super(1);
        this.block = block;
    }
    
    public void runBlock(Object value) {
        this.block.getValue();
    }
    
    @Override
    public Object invoke(Object value) {
        this.runBlock(value);
        return UnitValue.INSTANCE;
    }
}
