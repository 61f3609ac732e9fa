/*
 * Stateless singleton that maps one JSON object to a Song. It Base64-decodes the text fields
 * through the given codec and reads the other fields as ints or a long.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsMapper {
    public static final SettingsMapper INSTANCE = new SettingsMapper();

    private SettingsMapper() {}

    public final Song fromJson(JsonObject jsonObject, Base64Codec base64Coder) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        // Starts from a default Song. The fields
        // below are then overwritten from the JSON.
        Song document = new Song();
        document.setGuid(new Guid(jsonObject.getString("g")));
        // Every mapped Song is marked as system, whatever the JSON holds.
        document.setSystem(true);
        document.setName(base64Coder.decodeString(jsonObject.getString("sn")));
        document.setText(base64Coder.decodeString(jsonObject.getString("t")));
        document.setSender(base64Coder.decodeString(jsonObject.getString("u")));
        document.setDuration(jsonObject.getInt("dr"));
        document.setDelay(jsonObject.getInt("de"));
        document.setNotation(LanguageId.Companion.fromCode(jsonObject.getInt("i")));
        document.setComments(base64Coder.decodeString(jsonObject.getString("ds")));
        // The flags are stored as ints, so any nonzero value, for example 2, counts as true and
        // only 0 counts as false.
        document.setAbusive(jsonObject.getInt("a") != 0);
        document.setHidden(jsonObject.getInt("h") != 0);
        // The modified time is read as a long, unlike the int fields above, so values beyond the
        // int range are kept.
        document.setModifiedTime(jsonObject.getLong("m"));
        return document;
    }
}
