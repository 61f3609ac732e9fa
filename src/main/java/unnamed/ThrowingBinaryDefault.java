package unnamed;

/**
 * Default for ComponentConfig.transformer. It checks both arguments for null and then always
 * throws NotImplementedException.
 */
final class ThrowingBinaryDefault extends LambdaBase implements Handler2 {
    public static final ThrowingBinaryDefault INSTANCE = new ThrowingBinaryDefault();

    ThrowingBinaryDefault() {
        super(2);
    }

    @Override
    public Object invoke(Object gsContext, Object logger) {
        return invokeThrowing((GsContext) gsContext, (Logger2) logger);
    }

    public final Void invokeThrowing(GsContext $noName_0, Logger2 $noName_1) {
        Checks.checkParameter($noName_0, "$noName_0");
        Checks.checkParameter($noName_1, "$noName_1");
        throw new NotImplementedException(null, 1, null);
    }
}
