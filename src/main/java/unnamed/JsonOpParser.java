/*
 * Stateless singleton that builds a SongEntry from a compact JSON object: "g" is the guid text,
 * "m" the timestamp, "d" an int read as visible when above zero, and "n" a name decoded with the
 * given Base64Codec.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public final class JsonOpParser {

    public static final JsonOpParser INSTANCE = new JsonOpParser();


    private JsonOpParser() {
    }

    public final @NonNull
    SongEntry parseOp(@NonNull JsonObject jsonObject,
                        @NonNull Base64Codec base64Coder) {

        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        SongEntry alias = new SongEntry(null, "", 0L, false);

        alias.setFolder(new Guid(jsonObject.getString("g")));
        alias.setTimestamp(jsonObject.getLong("m"));
        alias.setVisible(jsonObject.getInt("d") > 0);
        alias.setName(base64Coder.decodeString(jsonObject.getString("n")));
        return alias;
    }

}
