/*
 * Singleton one-argument function object that accepts a (SongRecord, Integer) pair and does
 * nothing with it beyond a non-null check, returning Unit; invoke forwards to accept, which throws
 * on null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class NoOpSuccessHandler extends Lambda implements Function1<Pair<? extends SongRecord, ? extends Integer>, Unit> {
    public static final NoOpSuccessHandler INSTANCE=new NoOpSuccessHandler();

    NoOpSuccessHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Pair<? extends SongRecord, ? extends Integer> o) {
        accept(o);
        return Unit.INSTANCE;
    }

    public final void accept(Pair<? extends SongRecord, ? extends Integer> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
