package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Success handler that ignores each pair. Only a null pair fails, at the parameter check.
 */
final class NoOpSuccessHandler extends Lambda implements Function1<Pair<? extends SongRecord, ? extends Integer>, Unit> {
    public static final NoOpSuccessHandler INSTANCE=new NoOpSuccessHandler();

    NoOpSuccessHandler() {
        super(1);
    }

    @Override

    public Object invoke(Object o) {
        accept((Pair)o);
        return Unit.INSTANCE;
    }

    public final void accept( Pair<SongRecord,Integer> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
