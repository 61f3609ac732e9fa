/*
 * A single that subscribes to a source single in its constructor and re-emits the source's value
 * after passing it through mapBlock. An error from the source is passed on unchanged. The stored
 * source subscription is reset when this single is disposed, after the base dispose has run.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MappedSingle<T, R> extends Single2<R> {
    /**
     * The handle returned from subscribing to the source, kept so dispose can reset it.
     */
    private Flaggable subscription;


    public MappedSingle(final Single<T> single, final Function1<? super T, ? extends R> mapBlock) {
        super();
        Intrinsics.checkNotNullParameter(single, "single");
        Intrinsics.checkNotNullParameter(mapBlock, "mapBlock");

        final class ErrorHandler extends Lambda implements Function1<Exception, Unit> {
            ErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(final Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                MappedSingle.emitError(MappedSingle.this, e);
                return Unit.INSTANCE;
            }
        }

        // a failure of the mapping is reported as an error of this single
        final class SuccessHandler extends Lambda implements Function1<T, Unit> {
            SuccessHandler() {
                super(1);
            }

            @Override
            public Unit invoke(final T t) {
                R r;
                try {
                    // Only the mapping call is inside the try. An exception thrown later, during
                    // emitSuccess, is therefore not turned into an error of this single.
                    r = mapBlock.invoke(t);
                } catch (Exception e) {
                    MappedSingle.emitError(MappedSingle.this, e);
                    return Unit.INSTANCE;
                }
                MappedSingle.emitSuccess(MappedSingle.this, r);
                return Unit.INSTANCE;
            }
        }

        // Both handlers are created before subscribing, and the returned handle is kept for
        // dispose.
        subscription = single.subscribe(new SuccessHandler(), new ErrorHandler());
    }


    @Override
    public void dispose() {
        super.dispose();
        // The base dispose runs first, and only then is the source subscription reset.
        subscription.reset();
    }


    /**
     * Static bridges that let the inner handlers call onError and onSuccess on this single.
     */
    public static final void emitError(final MappedSingle self, final Exception e) {
        self.onError(e);
    }


    /**
     * Takes Object because the raw MappedSingle type erases R.
     */
    public static final void emitSuccess(final MappedSingle self, final Object r) {
        self.onSuccess(r);
    }

}
