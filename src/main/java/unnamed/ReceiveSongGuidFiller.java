/*
 * Stores a song id under SongId in a task bundle; removeItem starts ReceiveSongGuidFromServer with
 * it.
 */
package unnamed;

import kotlin.Unit;

final class ReceiveSongGuidFiller extends xb implements ab<TypedBundle, Unit> {
    private final int songId;

    public final void fill(TypedBundle data) {
        data.putInt(ExtraKey.SongId, songId);
    }

    ReceiveSongGuidFiller(int songId) {
        super(1);
        this.songId = songId;
    }

    /**
     * Writes SongId in place and returns Unit.INSTANCE.
     */
    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
