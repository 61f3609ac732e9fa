/*
 * A single shared instance serves as the error callback in SongListPresenter's subscription; d
 * passes each exception to onError and returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

final class OnError extends xb implements ab<Exception, Unit> {
    public static final OnError instance = new OnError();

    OnError() {
        super(1);
    }

    @Override
    public Unit d(Exception error) {
        this.onError(error);
        return Unit.INSTANCE;
    }

    public final void onError(@NotNull Exception it) {
        wb.e(it, "it");
    }
}
