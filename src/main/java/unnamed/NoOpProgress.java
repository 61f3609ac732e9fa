package unnamed;

/**
 * Ignores progress updates, but still rejects null arguments, and returns the Unit instance.
 */
final class NoOpProgress extends LambdaBase implements Handler2<MessageVisibility, TypedBundle, UnitValue> {
    public static final NoOpProgress INSTANCE = new NoOpProgress();

    NoOpProgress() {
        super(2);
    }

    @Override
    public UnitValue invoke(MessageVisibility messageVisibilities, TypedBundle typedBundle) {
        invokeNoOp(messageVisibilities, typedBundle);
        return UnitValue.INSTANCE;
    }

    public final void invokeNoOp(MessageVisibility $noName_0, TypedBundle $noName_1) {
        Checks.checkParameter($noName_0, "$noName_0");
        Checks.checkParameter($noName_1, "$noName_1");
    }
}
