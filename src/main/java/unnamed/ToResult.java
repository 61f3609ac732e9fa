/*
 * A single shared mapping, used by SongListPresenter: d casts the incoming song list to
 * List<SongRecord> and pairs it with an empty string.
 */
package unnamed;

import kotlin.Pair;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ToResult extends xb implements ab<List<? extends SongRecord>, Pair<List<SongRecord>, String>> {
    public static final ToResult instance = new ToResult();

    @Override
    public final Pair<List<SongRecord>, String> d(@NotNull List<? extends SongRecord> it) {
        wb.e(it, "it");
        return new Pair<>((List<SongRecord>) it, "");
    }

    ToResult() {
        super(1);
    }
}
