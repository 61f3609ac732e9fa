/*
 * Shared singleton callback that takes a TypedBundle and only rejects null. RadioPresenter passes
 * it as the success handler of its restore request, so the result there goes unused.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class NoOpResultHandler extends Lambda implements Function1<TypedBundle, Unit> {
    public static final NoOpResultHandler INSTANCE = new NoOpResultHandler();

    NoOpResultHandler() {
        super(1);
    }

    @Override
    public Unit invoke(TypedBundle typedBundle) {
        handleResult(typedBundle);
        return Unit.INSTANCE;
    }

    public final void handleResult(TypedBundle typedBundle) {
        Intrinsics.checkNotNullParameter(typedBundle, "it");
    }
}
