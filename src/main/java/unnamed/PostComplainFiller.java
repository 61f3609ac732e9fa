package unnamed;

import kotlin.Unit;

final class PostComplainFiller extends xb implements ab<TypedBundle, Unit> {
    private final SongRecord song;
    private final String userName;
    private final String text;

    /**
     * Used by moveItem. The song goes through BundleUtils.setSong, and the user name is stored
     * under the Name key.
     */
    public final void fill(TypedBundle data) {
        BundleUtils.setSong(data, song);
        data.putString(ExtraKey.Name, userName);
        data.putString(ExtraKey.Text, text);
    }

    PostComplainFiller(SongRecord song, String userName, String text) {
        super(1);
        this.song = song;
        this.userName = userName;
        this.text = text;
    }

    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
