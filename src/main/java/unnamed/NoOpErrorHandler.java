package unnamed;

/**
 * Error handler that discards the exception after a null check and returns UnitValue.
 */
final class NoOpErrorHandler extends Lambda implements Function1<Exception, UnitValue> {
    public static final NoOpErrorHandler INSTANCE=new NoOpErrorHandler();

    NoOpErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        accept((Exception)o);
        return UnitValue.INSTANCE;
    }

    public final void accept( Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
