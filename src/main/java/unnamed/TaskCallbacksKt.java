/*
 * Builds TaskResultReceiver instances that need only one callback and fills the other slot with a
 * no-op; the constructor takes the receive callback first and the progress callback second.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCallbacksKt {
    public static final TaskResultReceiver fromProgress(eb<? super MessageVisibility, ? super TypedBundle, Unit> onProgressFun) {
        Intrinsics.checkNotNullParameter(onProgressFun, "onProgressFun");
        return new TaskResultReceiver(NoOpReceiver.INSTANCE, onProgressFun);
    }

    public static final TaskResultReceiver fromReceive(eb<? super TaskType, ? super TypedBundle, Unit> onReceiveFun) {
        Intrinsics.checkNotNullParameter(onReceiveFun, "onReceiveFun");
        return new TaskResultReceiver(onReceiveFun, NoOpProgress.INSTANCE);
    }
}
