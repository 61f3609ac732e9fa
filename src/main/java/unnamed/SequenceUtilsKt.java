/*
 * Static pass-throughs from Java to kotlin.sequences.SequencesKt, typed against SequenceSource,
 * for filtering, mapping, flattening, joining and collecting. Each method forwards its arguments
 * unchanged, so laziness follows the Kotlin standard library. filter, map, mapIndexed and flatMap
 * return lazy sequences, and work happens only when the result is iterated, joined or collected
 * with toList.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;

public final class SequenceUtilsKt extends SequencesKt {

    public static <T> Iterable<T> asIterable(final SequenceSource<? extends T> sequenceSource) {
        return SequencesKt.asIterable(sequenceSource);
    }

    public static <T> SequenceSource<T> filter(final SequenceSource<? extends T> sequenceSource, final Function1<? super T, Boolean> function1) {
        return SequencesKt.filter(sequenceSource, function1);
    }

    public static <T, R> SequenceSource<R> flatMap(final SequenceSource<? extends T> sequenceSource, final Function1<? super T, ? extends SequenceSource<? extends R>> function1) {
        return SequencesKt.flatMap(sequenceSource, function1);
    }

    /**
     * Kotlin default-argument bridge: each set bit in n2 makes SequencesKt use the default for the
     * matching parameter, and the trailing Object is the bridge's marker argument.
     */
    public static String joinToString$default(final SequenceSource sequenceSource, final CharSequence charSequence, final CharSequence charSequence2, final CharSequence charSequence3, final int n, final CharSequence charSequence4, final Function1 function1, final int n2, final Object o) {
        return SequencesKt.joinToString$default(sequenceSource, charSequence, charSequence2, charSequence3, n, charSequence4, function1, n2, o);
    }

    public static <T, R> SequenceSource<R> map(final SequenceSource<? extends T> sequenceSource, final Function1<? super T, ? extends R> function1) {
        return SequencesKt.map(sequenceSource, function1);
    }

    /**
     * The function receives the zero-based index first and the element second.
     */
    public static <T, R> SequenceSource<R> mapIndexed(final SequenceSource<? extends T> sequenceSource, final Function2<? super Integer, ? super T, ? extends R> binaryFunction) {
        return SequencesKt.mapIndexed(sequenceSource, binaryFunction);
    }

    public static <T> List<T> toList(final SequenceSource<? extends T> list) {
        return SequencesKt.toList(list);
    }
}
