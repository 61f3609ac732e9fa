/*
 * Shared error callback that checks the exception is non-null and then drops it, so
 * SongsPresenter's load-state stream errors have no effect.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class IgnoreErrorHandler extends Lambda implements Function1<Exception, Unit> {
	public static final IgnoreErrorHandler instance = new IgnoreErrorHandler();

	IgnoreErrorHandler() {
		super(1);
	}

	@Override
	public Object invoke(Object exc) {
		handleError((Exception) exc);
		return Unit.INSTANCE;
	}

	public final void handleError(Exception it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}
}
