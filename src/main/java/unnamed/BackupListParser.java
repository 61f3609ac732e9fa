/*
 * Reads a JSON reply into GsLanguage entries kept in the backups list. parseBackups first runs the
 * inherited parseResultCode on the root object, then walks the "l" array. Each call appends to the
 * same list without clearing it, so repeated calls accumulate entries. getBackups returns the list
 * field itself, not a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BackupListParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;
    private List<GsLanguage> backups;

    public List<GsLanguage> getBackups() {
        return backups;
    }

    public BackupListParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.base64Coder = base64Coder;
        this.backups = new ArrayList<>();
    }

    /**
     * Returns parseResultCode's value unchanged when it is not 65535, returns 151 when JsonObject
     * or JsonArray throws JsonException, and returns 65535 once every element of "l" is added.
     * Entries added before a JsonException stay in backups.
     */
    public final int parseBackups(String jsonInput) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        try {
            JsonObject root = new JsonObject(jsonInput);
            int resultCode = parseResultCode(root);
            if (resultCode != 65535) {
                return resultCode;
            }
            JsonArray jArray = root.getArray("l");
            // The bound i <= length-1 is the same as i < length, so an empty array adds nothing
            // and still returns 65535.
            for (int i = 0; i <= jArray.length()-1; ++i) {
                JsonObject serverSong = jArray.getObject(i);
                // The id is read as an int, while "ls", "e" and "r" are Base64-decoded through
                // base64Coder. The last argument is always true.
                GsLanguage song = new GsLanguage(
                        serverSong.getInt("id"),
                        base64Coder.decodeString(serverSong.getString("ls")),
                        base64Coder.decodeString(serverSong.getString("e")),
                        base64Coder.decodeString(serverSong.getString("r")),
                        true
                );
                backups.add(song);
            }
        } catch (JsonException e) {
            return 151;
        }
        return 65535;
    }
}
