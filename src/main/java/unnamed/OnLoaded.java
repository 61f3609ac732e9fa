package unnamed;

import java.util.List;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

/**
 * Stateless success callback; one shared instance serves every subscription. Nothing from the
 * result is kept.
 */
final class OnLoaded extends xb implements ab<n8<? extends List<? extends SongRecord>, ? extends String>, Unit> {
    public static final OnLoaded instance = new OnLoaded();

    OnLoaded() {
        super(1);
    }

    @Override
    public Unit d(n8<? extends List<? extends SongRecord>, ? extends String> result) {
        this.onLoaded((n8) result);
        return Unit.INSTANCE;
    }

    public final void onLoaded(@NotNull n8<? extends List<SongRecord>, String> it) {
        wb.e(it, "it");
    }
}
