package unnamed;

public final class TaskCallbacksKt {
    /**
     * Builds a receiver that reacts only to progress; results go to a no-op handler.
     */
    public static final TaskResultReceiver fromProgress(Handler2<? super MessageVisibility, ? super TypedBundle, UnitValue> onProgressFun) {
        Checks.checkParameter(onProgressFun, "onProgressFun");
        return new TaskResultReceiver(NoOpReceiver.INSTANCE, onProgressFun);
    }

    /**
     * Builds a receiver that reacts only to results; progress goes to a no-op handler.
     */
    public static final TaskResultReceiver fromReceive(Handler2<? super TaskType, ? super TypedBundle, UnitValue> onReceiveFun) {
        Checks.checkParameter(onReceiveFun, "onReceiveFun");
        return new TaskResultReceiver(onReceiveFun, NoOpProgress.INSTANCE);
    }
}
