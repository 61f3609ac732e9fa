/*
 * Turns one JSON object into a News entry through a shared singleton, decoding its text fields
 * with the given Base64Codec.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class EntryJsonMapper {
    public static final EntryJsonMapper INSTANCE = new EntryJsonMapper();

    private EntryJsonMapper() {
    }

    public final News fromJson(JsonObject jsonObject, Base64Codec base64Coder) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        // An object without "g" yields null; otherwise "t", "u1" and "u2" are read and decoded.
        if (!jsonObject.has("g")) {
            return null;
        }
        return new News(jsonObject.getInt("g"), base64Coder.decodeString(jsonObject.getString("t")), base64Coder.decodeString(jsonObject.getString("u1")), base64Coder.decodeString(jsonObject.getString("u2")), false, 0, 48, null);
    }
}
