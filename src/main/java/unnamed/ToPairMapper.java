/*
 * Singleton function that wraps a non-null SongRecord into a Pair with 0 as the second value, so
 * record r becomes (r, 0); SaGuidPresenter maps loaded records through it, and null input throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class ToPairMapper extends Lambda implements Function1<SongRecord, Pair<? extends SongRecord,? extends Integer>> {
    public static final ToPairMapper INSTANCE=new ToPairMapper();

    @Override
    public final Pair<SongRecord,Integer> invoke(SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        return new Pair<>(sa, 0);
    }

    ToPairMapper() {
        super(1);
    }
}
