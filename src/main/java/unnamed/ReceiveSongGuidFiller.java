package unnamed;

final class ReceiveSongGuidFiller extends xb implements ab<TypedBundle, t8> {
    private final int songId;

    /**
     * Used by removeItem to set the SongId extra for ReceiveSongGuidFromServer.
     */
    public final void fill(TypedBundle data) {
        data.putInt(ExtraKey.SongId, songId);
    }

    ReceiveSongGuidFiller(int songId) {
        super(1);
        this.songId = songId;
    }

    @Override
    public t8 d(TypedBundle data) {
        fill(data);
        return t8.a;
    }
}
