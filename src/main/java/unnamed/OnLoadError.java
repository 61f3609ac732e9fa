package unnamed;

    /**
     * Error handler that only rejects a null exception; the error is otherwise dropped.
     */
    final class OnLoadError extends Lambda implements Function1<Exception, UnitValue> {
        public static final OnLoadError INSTANCE = new OnLoadError();

        OnLoadError() {
            super(1);
        }

        @Override
        public UnitValue invoke(Exception exc) {
            onError(exc);
            return UnitValue.INSTANCE;
        }

        public final void onError(Exception it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }
    }
