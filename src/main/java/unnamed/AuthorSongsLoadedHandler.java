/*
 * Singleton success callback for the author-songs stream, which receives a Kotlin Pair of a song
 * list and a string; d casts the pair to the narrower type that run takes and returns Unit.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;

final class AuthorSongsLoadedHandler extends xb implements ab<Pair<? extends List<? extends SongRecord>, ? extends String>, Unit> {
    public static final AuthorSongsLoadedHandler INSTANCE = new AuthorSongsLoadedHandler();

    @Override
    public Unit d(Pair<? extends List<? extends SongRecord>, ? extends String> pair) {
        run((Pair) pair);
        return Unit.INSTANCE;
    }

    private AuthorSongsLoadedHandler() {
        super(1);
    }

    public final void run(Pair<? extends List<SongRecord>, String> pair) {
        // The pair only goes to wb.e under the label "it"; neither the list nor the string is read
        // here.
        wb.e(pair, "it");
    }
}
