package unnamed;

/**
 * Ignores results, but still rejects null arguments, and returns the Unit instance.
 */
final class NoOpReceiver extends LambdaBase implements Handler2<TaskType, TypedBundle, UnitValue> {
    public static final NoOpReceiver INSTANCE = new NoOpReceiver();

    NoOpReceiver() {
        super(2);
    }

    @Override
    public UnitValue invoke(TaskType taskType, TypedBundle typedBundle) {
        invokeNoOp(taskType, typedBundle);
        return UnitValue.INSTANCE;
    }

    public final void invokeNoOp(TaskType $noName_0, TypedBundle $noName_1) {
        Checks.checkParameter($noName_0, "$noName_0");
        Checks.checkParameter($noName_1, "$noName_1");
    }
}
