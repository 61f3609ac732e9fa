/*
 * A zero-argument callback that does nothing and returns Unit. Observable.subscribe passes its
 * shared instance as the completion handler.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class NoOpBlock extends Lambda implements Function0<Unit> {
    public static final NoOpBlock instance = new NoOpBlock();

    NoOpBlock() {
        super(0);
    }

    public final void noOp() {
    }

    @Override
    public Unit invoke() {
        noOp();
        return Unit.INSTANCE;
    }
}
