/*
 * Singleton one-argument function used as the song list's load callback; it receives the loaded
 * (song list, string) pair, only checks it is non-null, and returns Unit.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class SongListLoadedCallback extends Lambda implements Function1<Pair<? extends List<? extends Song>, ? extends String>, Unit> {

    public static final SongListLoadedCallback INSTANCE = new SongListLoadedCallback();

    SongListLoadedCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {

        // The raw Pair cast accepts any pair, whatever types it holds.
        onLoaded((Pair) object);
        return Unit.INSTANCE;
    }

    public final void onLoaded(Pair<? extends List<Song>, String> pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
    }
}
