/*
 * Stateless singleton error callback used by TitledListPresenter's subscription; it only rejects a
 * null exception.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

    final class OnLoadError extends Lambda implements Function1<Exception, Unit> {
        public static final OnLoadError INSTANCE = new OnLoadError();

        OnLoadError() {
            super(1);
        }

        @Override
        public Unit invoke(Exception exc) {
            onError(exc);
            return Unit.INSTANCE;
        }

        /**
         * The exception is accepted and dropped; nothing is logged or rethrown.
         */
        public final void onError(Exception it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }
    }
