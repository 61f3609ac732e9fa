/*
 * Shared error callback for UserSongsPresenter's songs subscription; it only checks the exception
 * is non-null, so load failures produce no visible effect.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class LoadErrorHandler extends Lambda implements Function1<Exception, Unit> {
	public static final LoadErrorHandler instance = new LoadErrorHandler();

	LoadErrorHandler() {
		super(1);
	}

	@Override
	public Unit invoke(Exception exc) {
		handleError(exc);
		return Unit.INSTANCE;
	}

	public final void handleError(Exception it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}
}
