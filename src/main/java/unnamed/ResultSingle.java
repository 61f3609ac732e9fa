/*
 * Turns a single of n8 results into a single of TypedBundle, taking the bundle from each result
 * through d(). The bundle is emitted only when BundleUtils reports result code 65535. Any other
 * code becomes an ErrorCodeException carrying that code. Errors from the source pass through
 * unchanged, and dispose resets the source subscription after the base dispose.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultSingle extends Single2<TypedBundle> {
    private Flaggable subscription;


    public ResultSingle(final Single<n8<TaskType, TypedBundle>> single) {
        super();
        Intrinsics.checkNotNullParameter(single, "single");

        // a result code other than 65535 is reported as an error
        final class ResultHandler extends Lambda implements Function1<n8<? extends TaskType, ? extends TypedBundle>, Unit> {
            ResultHandler() {
                super(1);
            }

            @Override
            public Unit invoke(final n8<? extends TaskType, ? extends TypedBundle> result) {
                Intrinsics.checkNotNullParameter(result, "result");
                final TypedBundle bundle = result.d();
                final int errorCode = BundleUtils.getResultCode(bundle);
                // For example, a bundle whose result code is 0 produces an ErrorCodeException with
                // code 0, while a bundle with 65535 is emitted as success.
                if (errorCode != 65535) {
                    final ErrorCodeException error = new ErrorCodeException(errorCode, null, null, 6, null);
                    final ResultSingle outer = ResultSingle.this;
                    ResultSingle.emitError(outer, error);
                    return Unit.INSTANCE;
                }

                final ResultSingle outer2 = ResultSingle.this;
                ResultSingle.emitSuccess(outer2, bundle);
                return Unit.INSTANCE;
            }
        }

        final class ErrorHandler extends Lambda implements Function1<Exception, Unit> {
            ErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(final Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ResultSingle.emitError(ResultSingle.this, e);
                return Unit.INSTANCE;
            }
        }

        // Subscribes in the constructor and keeps the handle so dispose can reset it.
        subscription = single.subscribe(new ResultHandler(), new ErrorHandler());
    }


    @Override
    public void dispose() {
        super.dispose();
        subscription.reset();
    }


    /**
     * Static bridges that let the inner handlers call onError and onSuccess.
     */
    public static final void emitError(final ResultSingle self, final Exception e) {
        self.onError(e);
    }


    public static final void emitSuccess(final ResultSingle self, final TypedBundle bundle) {
        self.onSuccess(bundle);
    }

}
