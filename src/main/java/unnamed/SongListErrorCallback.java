/*
 * Singleton one-argument function used as the song list's error callback; it casts its argument to
 * Exception, only checks it is non-null, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class SongListErrorCallback extends Lambda implements Function1<Exception, Unit> {

    public static final SongListErrorCallback INSTANCE = new SongListErrorCallback();

    SongListErrorCallback() {
        // Arity 1 matches the single argument taken by invoke.
        super(1);
    }

    @Override
    public Object invoke(Object object) {

        onError((Exception) object);
        return Unit.INSTANCE;
    }

    public final void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "it");
    }

}
