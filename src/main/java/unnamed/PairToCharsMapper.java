package unnamed;

import java.util.List;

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
