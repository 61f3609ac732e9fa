package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless error callback shared by all subscriptions; the error is neither stored nor rethrown.
 */
final class OnError extends xb implements ab<Exception, t8> {
    public static final OnError instance = new OnError();

    OnError() {
        super(1);
    }

    @Override
    public t8 d(Exception error) {
        this.onError(error);
        return t8.a;
    }

    public final void onError(@NotNull Exception it) {
        wb.e(it, "it");
    }
}
