/*
 * Wrapping helpers: wrapWithCount places a chain inside an ObservableSubscriber along with
 * dataSize, and toViewState wraps a single in a ResultSingle.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ObservableExtensionsKt {
    public static final <T> ObservableChain<T> wrapWithCount(ObservableChain<T> chain, int dataSize) {
        Intrinsics.checkNotNullParameter(chain, "<this>");
        return new ObservableSubscriber<>(chain, dataSize);
    }

    public static final ResultSingle toViewState(Single<n8<TaskType, TypedBundle>> single) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        return new ResultSingle(single);
    }
}
