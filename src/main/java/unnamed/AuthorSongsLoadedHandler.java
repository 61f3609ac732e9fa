package unnamed;

import java.util.List;
import kotlin.Unit;

/**
 * The loaded value is ignored; this only gives the subscription a success callback.
 */
final class AuthorSongsLoadedHandler extends xb implements ab<n8<? extends List<? extends Song>, ? extends String>, Unit> {
    public static final AuthorSongsLoadedHandler INSTANCE = new AuthorSongsLoadedHandler();

    @Override
    public Unit d(n8<? extends List<? extends Song>, ? extends String> pair) {
        run((n8) pair);
        return Unit.INSTANCE;
    }

    private AuthorSongsLoadedHandler() {
        super(1);
    }

    public final void run(n8<? extends List<Song>, String> pair) {
        wb.e(pair, "it");
    }
}
