package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads one author of a server reply: g guid, an name (Base64), l language, d hidden, a abusive,
 * m modified. Authors from the server are system ones.
 */
public final class AuthorMapper {
    public static final AuthorMapper INSTANCE = new AuthorMapper();

    private AuthorMapper() {
    }

    public final Author fromJson(JsonObject jsonObject, Base64Codec base64Coder) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        Author author = new Author();
        author.setSystem(true);
        author.setGuid(new Guid(jsonObject.getString("g")));
        author.setName(base64Coder.decodeString(jsonObject.getString("an")));
        author.setLangId(jsonObject.getInt("l"));
        author.setHidden(jsonObject.getInt("d") != 0);
        author.setAbusive(jsonObject.getInt("a") != 0);
        author.setModified(jsonObject.getLong("m"));
        return author;
    }
}
