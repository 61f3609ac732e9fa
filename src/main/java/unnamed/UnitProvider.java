package unnamed;

import kotlin.Unit;

/**
 * Argument producer that does nothing and always returns Unit.INSTANCE.
 */
final class UnitProvider extends xb implements pa {
    public static final UnitProvider INSTANCE = new UnitProvider();

    UnitProvider() {
        super(0);
    }

    @Override
    public Object b() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
    }
}
