/*
 * Stateless singleton that turns one sync JSON object into a PlaylistItem, reading i, s and r for
 * every entry.
 */
package unnamed;

public final class SessionJsonMapper {
    public static final SessionJsonMapper INSTANCE = new SessionJsonMapper();

    private SessionJsonMapper() {
    }

    public final PlaylistItem fromJson(JsonObject jsonObject) {
        wb.e(jsonObject, "jsonObject");
        PlaylistItem playlistItem = new PlaylistItem(null, null, null, null, 0, 0, 0, false, 0L, 511, null);
        playlistItem.setFolderId(jsonObject.getInt("i"));
        playlistItem.setGuidSong(new Guid(jsonObject.getString("s")));
        playlistItem.setRemoved(jsonObject.getInt("r") > 0);
        // Removed entries (any r above 0) skip n and t, so their number and sync time keep the
        // constructor defaults.
        if (!playlistItem.isRemoved()) {
            playlistItem.setNum(jsonObject.getInt("n"));
            playlistItem.setSyncTime(jsonObject.getLong("t"));
        }
        return playlistItem;
    }
}
