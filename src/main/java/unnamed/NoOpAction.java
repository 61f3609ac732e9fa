/*
 * Shared Kotlin zero-argument function whose invoke does nothing and returns Unit. SyncPresenter
 * passes it as the first callback to subscribeWithError.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }
}
