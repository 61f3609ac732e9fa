/*
 * Singleton error callback for the author-songs subscription: d hands the exception to run, which
 * passes it to wb.e under the label "it", then returns Unit.
 */
package unnamed;

import kotlin.Unit;

final class AuthorSongsErrorHandler extends xb implements ab<Exception, Unit> {
    public static final AuthorSongsErrorHandler INSTANCE = new AuthorSongsErrorHandler();

    @Override
    public Unit d(Exception exc) {
        run(exc);
        return Unit.INSTANCE;
    }

    private AuthorSongsErrorHandler() {
        super(1);
    }

    public final void run(Exception exc) {
        wb.e(exc, "it");
    }
}
