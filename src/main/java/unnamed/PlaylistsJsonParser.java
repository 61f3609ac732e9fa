package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses the sync_playlists reply: folders "f" of {i, r removed, n name (Base64), t} and playlist
 * entries "s" of {i folder, s song guid, r removed, n position, t}.
 */
public final class PlaylistsJsonParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;

    public PlaylistsJsonParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        this.base64Coder = base64Coder;
    }

    /** Folders first, then entries; returns 65535, the reply's error code or a callback's first other code. */
    public final int parsePlaylists(String jsonInput, Function1<? super GsFolder, Integer> folderParsed,
                                    Function1<? super PlaylistItem, Integer> entryParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        JsonObject json = new JsonObject(jsonInput);
        int code = parseResultCode(json);
        if (code != 65535) {
            return code;
        }
        JsonArray folders = json.getArray("f");
        for (int i = 0, count = folders.length(); i < count; ++i) {
            JsonObject item = folders.getObject(i);
            boolean removed = item.getInt("r") != 0;
            String name = item.has("n") ? base64Coder.decodeString(item.getString("n")) : "";
            code = folderParsed.invoke(new GsFolder(item.getInt("i"), name, item.getLong("t"), false, removed, 0));
            if (code != 65535) {
                return code;
            }
        }
        JsonArray entries = json.getArray("s");
        for (int i = 0, count = entries.length(); i < count; ++i) {
            JsonObject item = entries.getObject(i);
            PlaylistItem entry = new PlaylistItem(new Guid(item.getString("s")), null, null, null, 0,
                item.getInt("i"), item.getIntOrDefault("n", 0), item.getInt("r") != 0, item.getLong("t"));
            code = entryParsed.invoke(entry);
            if (code != 65535) {
                return code;
            }
        }
        return 65535;
    }
}
