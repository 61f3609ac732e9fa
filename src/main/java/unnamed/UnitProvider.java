package unnamed;

/**
 * Argument producer that does nothing and always returns t8.a.
 */
final class UnitProvider extends xb implements pa<t8> {
    public static final UnitProvider INSTANCE = new UnitProvider();

    UnitProvider() {
        super(0);
    }

    @Override
    public Object b() {
        invoke();
        return t8.a;
    }

    public final void invoke() {
    }
}
