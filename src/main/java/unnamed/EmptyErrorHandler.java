package unnamed;

/**
 * Errors on the folder stream end here, so they never reach the user or any caller.
 */
final class EmptyErrorHandler
extends xb
implements ab<Exception, t8> {
    public static final EmptyErrorHandler INSTANCE;

    static {
        EmptyErrorHandler emptyErrorHandler;
        INSTANCE = emptyErrorHandler = new EmptyErrorHandler();
    }

    EmptyErrorHandler() {
        super(1);
    }

    @Override
    public Object d(Object object) {
        this.onError((Exception)object);
        return t8.a;
    }

    public final void onError(Exception exception) {
        wb.e(exception, "it");
    }
}
