/*
 * Single shared error callback: its d method casts the argument to Exception and passes it to
 * onError, whose only statement is a wb.e call, then returns Unit.
 */
package unnamed;

import kotlin.Unit;

final class EmptyErrorHandler
extends xb
implements ab {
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
        return Unit.INSTANCE;
    }

    public final void onError(Exception exception) {
        wb.e(exception, "it");
    }
}
