/*
 * Wraps a non-null Chord in an EntityParcel typed as an EntityHolder2 of Chord.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChordCodec {

    public static final EntityHolder2<Chord> toPresenter(Chord chord) {
        Intrinsics.checkNotNullParameter(chord,
                "<this>");
        return (EntityHolder2)(new EntityParcel(chord));
    }
}
