package unnamed;

import java.util.List;

/**
 * The loaded value is ignored; this only gives the subscription a success callback.
 */
final class AuthorSongsLoadedHandler extends xb implements ab<n8<? extends List<? extends Song>, ? extends String>, t8> {
    public static final AuthorSongsLoadedHandler INSTANCE = new AuthorSongsLoadedHandler();

    @Override
    public t8 d(n8<? extends List<? extends Song>, ? extends String> pair) {
        invoke((n8) pair);
        return t8.a;
    }

    private AuthorSongsLoadedHandler() {
        super(1);
    }

    public final void invoke(n8<? extends List<Song>, String> pair) {
        wb.e(pair, "it");
    }
}
