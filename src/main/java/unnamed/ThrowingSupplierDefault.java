package unnamed;

/**
 * Default for ComponentConfig.source; calling it always throws NotImplementedException.
 */
final class ThrowingSupplierDefault extends LambdaBase implements Handler0 {
    public static final ThrowingSupplierDefault INSTANCE = new ThrowingSupplierDefault();

    ThrowingSupplierDefault() {
        super(0);
    }

    @Override
    public Object invoke() {
        return invokeThrowing();
    }

    public final Void invokeThrowing() {
        throw new NotImplementedException(null, 1, null);
    }
}
