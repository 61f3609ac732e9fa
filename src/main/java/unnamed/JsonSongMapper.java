/*
 * Stateless singleton that turns a JsonObject into a GsComment. Keys c and m are read as longs for
 * created and modified. Keys u and t are passed through the codec's decodeString for the user name
 * and text. Any nonzero int under d marks the comment deleted.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JsonSongMapper {
    public static final JsonSongMapper INSTANCE = new JsonSongMapper();

    private JsonSongMapper() {
    }

    public final GsComment fromJson(JsonObject jsonObject, Base64Codec base64Codec) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(base64Codec, "base64Coder");
        GsComment songComment = new GsComment();
        songComment.setCreated(jsonObject.getLong("c"));
        songComment.setModified(jsonObject.getLong("m"));
        songComment.setUserName(base64Codec.decodeString(jsonObject.getString("u")));
        songComment.setText(base64Codec.decodeString(jsonObject.getString("t")));
        songComment.setDeleted(jsonObject.getInt("d") != 0);
        return songComment;
    }
}
