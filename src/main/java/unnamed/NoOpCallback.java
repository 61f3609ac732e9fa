package unnamed;

/**
 * A shared success callback that ignores the result and returns UnitValue.
 */
final class NoOpCallback extends xb implements ValueSource<UnitValue> {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    @Override
    public UnitValue getValue() {
        doNothing();
        return UnitValue.INSTANCE;
    }

    public final void doNothing() {
    }
}
