/*
 * Progress callback that ignores its MessageVisibility and TypedBundle;
 * TaskCallbacksKt.fromReceive uses it as the progress half of a receiver.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class NoOpProgress extends Lambda implements eb<MessageVisibility, TypedBundle, Unit> {
    public static final NoOpProgress INSTANCE = new NoOpProgress();

    NoOpProgress() {
        super(2);
    }

    @Override
    public Unit i(MessageVisibility messageVisibilities, TypedBundle typedBundle) {
        invokeNoOp(messageVisibilities, typedBundle);
        return Unit.INSTANCE;
    }

    /**
     * Does nothing except the null checks, so a null argument throws and any other call has no
     * effect.
     */
    public final void invokeNoOp(MessageVisibility $noName_0, TypedBundle $noName_1) {
        Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
        Intrinsics.checkNotNullParameter($noName_1, "$noName_1");
    }
}
