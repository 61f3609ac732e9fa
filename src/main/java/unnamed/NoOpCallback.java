package unnamed;

import kotlin.Unit;

/**
 * A shared success callback that ignores the result and returns Unit.
 */
final class NoOpCallback extends xb implements ValueSource<Unit> {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    @Override
    public Unit getValue() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
