package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error handler that discards the exception after a null check and returns Unit.
 */
final class NoOpErrorHandler extends Lambda implements Function1<Exception, Unit> {
    public static final NoOpErrorHandler INSTANCE=new NoOpErrorHandler();

    NoOpErrorHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Exception o) {
        accept(o);
        return Unit.INSTANCE;
    }

    public final void accept( Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
