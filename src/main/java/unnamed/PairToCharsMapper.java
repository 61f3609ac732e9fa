/*
 * Stateless singleton function that ignores the pair's author list and splits its string into
 * characters, e.g. "AB" gives ['A', 'B'] and an empty string gives an empty list.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class PairToCharsMapper extends Lambda implements Function1<Pair<? extends List<? extends Author>, ? extends String>, List<? extends Character>> {
    public static final PairToCharsMapper INSTANCE = new PairToCharsMapper();

    PairToCharsMapper() {
        super(1);
    }

    @Override
    public final List<Character> invoke(Pair<? extends List<? extends Author>, ? extends String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return StringsKt.toList(it.getSecond());
    }

}
