/*
 * Builds a Song from a sync JSON object and always sets its guid. An "h" value above 0 marks the
 * song hidden, and only visible songs get name, text and comments (Base64-decoded), duration,
 * delay, notation and modified time.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SongJsonParser2 {
    public static final SongJsonParser2 INSTANCE = new SongJsonParser2();

    private SongJsonParser2() {}

    public final Song parse(JsonObject jsonObject, Base64Codec base64Coder) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        boolean hidden = true;
        Song song = new Song();
        song.setGuid(new Guid(jsonObject.getString("g")));
        // An "h" of 0 or below means visible. For h = 1 the song is hidden and the remaining
        // fields keep Song's defaults.
        if (jsonObject.getInt("h") <= 0) {
            hidden = false;
        }
        song.setHidden(hidden);
        if (!song.isHidden()) {
            song.setName(base64Coder.decodeString(jsonObject.getString("sn")));
            song.setText(base64Coder.decodeString(jsonObject.getString("t")));
            song.setDuration(jsonObject.getInt("dr"));
            song.setDelay(jsonObject.getInt("de"));
            song.setNotation(LanguageId.Companion.fromCode(jsonObject.getInt("i")));
            song.setComments(base64Coder.decodeString(jsonObject.getString("ds")));
            song.setModified(jsonObject.getLong("m"));
        }
        return song;
    }
}
