/*
 * A single shared instance serves as the success callback in SongListPresenter's subscription; d
 * casts each (song list, string) pair to the raw Pair type, hands it to onLoaded, and returns
 * Unit.INSTANCE.
 */
package unnamed;

import kotlin.Pair;

import java.util.List;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

final class OnLoaded extends xb implements ab<Pair<? extends List<? extends SongRecord>, ? extends String>, Unit> {
    public static final OnLoaded instance = new OnLoaded();

    OnLoaded() {
        super(1);
    }

    @Override
    public Unit d(Pair<? extends List<? extends SongRecord>, ? extends String> result) {
        this.onLoaded((Pair) result);
        return Unit.INSTANCE;
    }

    public final void onLoaded(@NotNull Pair<? extends List<SongRecord>, String> it) {
        wb.e(it, "it");
    }
}
