package unnamed;

/**
 * Errors are dropped without logging.
 */
final class AuthorSongsErrorHandler extends xb implements ab<Exception, t8> {
    public static final AuthorSongsErrorHandler INSTANCE = new AuthorSongsErrorHandler();

    @Override
    public t8 d(Exception exc) {
        invoke(exc);
        return t8.a;
    }

    private AuthorSongsErrorHandler() {
        super(1);
    }

    public final void invoke(Exception exc) {
        wb.e(exc, "it");
    }
}
