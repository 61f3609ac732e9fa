/*
 * Builds a SedRecord from one JSON object through a singleton parser. The guid (g) and sync time
 * (m) are read in every case; the per-song fields are read only when h is 0 or negative, where
 * favorite (if) is set unconditionally and each other field only when its key is not null. al and
 * no are Base64-decoded through the supplied codec.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsParser {

    public static final SettingsParser INSTANCE = new SettingsParser();

    private SettingsParser() {}

    public final SedRecord parseSettings(
            JsonObject jsonObject,
            Base64Codec base64Coder
    ) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        SedRecord record = new SedRecord(null, false, 0, 0, null, 0, 0, null, 0L, 511, null);
        record.setGuid(new Guid(jsonObject.getString("g")));
        int hValue = jsonObject.getInt("h");
        boolean flag = true;
        // With h above 0 the record keeps its constructor defaults for every field but guid and
        // sync time.
        if ((hValue > 0 ? 1 : 0) == 0) {
            record.setFavorite(jsonObject.getInt("if") <= 0 ? false : flag);
            if (!jsonObject.isNull("dr"))
                record.setDuration(jsonObject.getInt("dr"));
            if (!jsonObject.isNull("f"))
                record.setFontSize(jsonObject.getInt("f"));
            if (!jsonObject.isNull("r"))
                record.setMyRating(jsonObject.getInt("r"));
            if (!jsonObject.isNull("tr"))
                record.setTransposeNum(jsonObject.getInt("tr"));
            if (!jsonObject.isNull("al"))
                record.setAudioLink(base64Coder.decodeString(jsonObject.getString("al")));
            if (!jsonObject.isNull("no"))
                record.setNotes(base64Coder.decodeString(jsonObject.getString("no")));
        }
        record.setSyncTime(jsonObject.getLong("m"));
        return record;
    }
}
