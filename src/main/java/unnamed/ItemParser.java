/*
 * Builds a GsUrl from one JSON record. It starts from a default instance and fills the song Guid
 * from "g", the id from "id" and the modified time from "m". The URL and title are Base64-decoded
 * from "u" and "t", and the deleted flag is set from "d".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ItemParser {
    public static final ItemParser INSTANCE = new ItemParser();

    private ItemParser() {
    }

    public final GsUrl parseItem(JsonObject jsonDocument, Base64Codec base64Codec) {
        Intrinsics.checkNotNullParameter(jsonDocument, "jsonObject");
        Intrinsics.checkNotNullParameter(base64Codec, "base64Coder");
        GsUrl gsURL = new GsUrl(0, null, 0L, null, null, false, 63, null);
        gsURL.setSongGuid(new Guid(jsonDocument.getString("g")));
        gsURL.setId(jsonDocument.getInt("id"));
        gsURL.setModified(jsonDocument.getLong("m"));
        gsURL.setUrl(base64Codec.decodeString(jsonDocument.getString("u")));
        gsURL.setTitle(base64Codec.decodeString(jsonDocument.getString("t")));
        // Any non-zero "d", such as 1 or 2, counts as deleted; only 0 means the record is kept.
        gsURL.setDeleted(jsonDocument.getInt("d") != 0);
        return gsURL;
    }
}
