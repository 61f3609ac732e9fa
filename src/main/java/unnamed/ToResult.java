package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless mapper shared by all flows.
 */
final class ToResult extends xb implements ab<List<? extends SongRecord>, n8<? extends List<? extends SongRecord>, ? extends String>> {
    public static final ToResult instance = new ToResult();

    @Override
    public final n8<List<? extends SongRecord>, String> d(@NotNull List<? extends SongRecord> it) {
        wb.e(it, "it");
        // Each loaded list is passed on as is, together with a constant string.
        return new n8<>(it, "");
    }

    ToResult() {
        super(1);
    }
}
