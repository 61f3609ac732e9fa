/*
 * Receive callback that drops its TaskType and TypedBundle; TaskCallbacksKt.fromProgress plugs it
 * in when only progress is needed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class NoOpReceiver extends Lambda implements eb<TaskType, TypedBundle, Unit> {
    public static final NoOpReceiver INSTANCE = new NoOpReceiver();

    NoOpReceiver() {
        super(2);
    }

    @Override
    public Unit i(TaskType taskType, TypedBundle typedBundle) {
        // Returns Unit after the null checks in invokeNoOp.
        invokeNoOp(taskType, typedBundle);
        return Unit.INSTANCE;
    }

    public final void invokeNoOp(TaskType $noName_0, TypedBundle $noName_1) {
        Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
        Intrinsics.checkNotNullParameter($noName_1, "$noName_1");
    }
}
