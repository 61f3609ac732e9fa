/*
 * Extension helpers that combine and convert ObservableChain, Single and Subscribable values by
 * wrapping them. Each function null-checks its arguments and only constructs a new wrapper that
 * holds the source and any function given. What the wrapper then does with them lies in the
 * wrapper classes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SequenceExtensionsKt {
    /**
     * Builds a ConcatSubscribable with the receiver first and source second.
     */
    public static final Subscribable plus(Subscribable $this$plus, Subscribable source) {
        Intrinsics.checkNotNullParameter($this$plus, "<this>");
        Intrinsics.checkNotNullParameter(source, "source");
        return new ConcatSubscribable($this$plus, source);
    }

    /**
     * The name, the chain and the predicate are all handed to FilteredObservable.
     */
    public static final <T> ObservableChain<T> filter(ObservableChain<T> observableChain, String name, Function1<? super T, Boolean> filterBlock) {
        Intrinsics.checkNotNullParameter(observableChain, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(filterBlock, "filterBlock");
        return new FilteredObservable<>(name, observableChain, filterBlock);
    }

    /**
     * These conversions only switch between ObservableChain, Single and Subscribable by
     * wrapping. The source object itself is passed on unchanged.
     */
    public static final <T> Single<T> toLazySequence(ObservableChain<T> observableChain) {
        Intrinsics.checkNotNullParameter(observableChain, "<this>");
        // A chain becomes a Single through ObservableToSingle.
        return new ObservableToSingle<>(observableChain);
    }

    /**
     * map wraps a chain in MappedObservable, while mapLazy below does the same for a Single with
     * MappedSingle.
     */
    public static final <T, R> ObservableChain<R> map(ObservableChain<T> observableChain, Function1<? super T, ? extends R> f) {
        Intrinsics.checkNotNullParameter(observableChain, "<this>");
        Intrinsics.checkNotNullParameter(f, "f");
        return new MappedObservable<>(observableChain, f);
    }

    public static final <T, R> Single<R> mapLazy(Single<T> single, Function1<? super T, ? extends R> f) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        Intrinsics.checkNotNullParameter(f, "f");
        return new MappedSingle<>(single, f);
    }

    /**
     * Chain to Subscribable through ObservableSubscribable, and Single to Subscribable through
     * SingleCompletable below.
     */
    public static final <T> Subscribable toIterable(ObservableChain<T> observableChain) {
        Intrinsics.checkNotNullParameter(observableChain, "<this>");
        return new ObservableSubscribable(observableChain);
    }

    public static final <T> Subscribable toIterableLazy(Single<T> single) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        return new SingleCompletable(single);
    }

    /**
     * Single to chain through SingleSubscription, the reverse of toLazySequence.
     */
    public static final <T> ObservableChain<T> toSequence(Single<T> single) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        return new SingleSubscription<>(single);
    }
}
