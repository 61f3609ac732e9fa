package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses the sync_msd reply (the user's own songs): "s" of {g, h hidden, sn, t, ds, dr, de, i
 * notation, au author name, m}, texts in Base64; the callback gets the author name and the song.
 */
public final class MsdJsonParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;

    public MsdJsonParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        this.base64Coder = base64Coder;
    }

    /** Returns 65535, the reply's error code, the callback's first other code, or 147 on a bad reply. */
    public final int parseMsds(String jsonInput, Function2<? super String, ? super Song, Integer> msdParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        Intrinsics.checkNotNullParameter(msdParsed, "msdParsed");
        try {
            JsonObject json = new JsonObject(jsonInput);
            int code = parseResultCode(json);
            if (code != 65535) {
                return code;
            }
            JsonArray array = json.getArray("s");
            for (int i = 0, count = array.length(); i < count; ++i) {
                JsonObject item = array.getObject(i);
                Song song = new Song();
                song.setGuid(new Guid(item.getString("g")));
                song.setHidden(item.getInt("h") != 0);
                song.setModified(item.getLong("m"));
                String authorName = "";
                // a hidden song comes with its guid only
                if (!song.isHidden()) {
                    song.setName(base64Coder.decodeString(item.getString("sn")));
                    song.setText(base64Coder.decodeString(item.getString("t")));
                    song.setComments(base64Coder.decodeString(item.optString("ds", "")));
                    song.setDuration(item.getInt("dr"));
                    song.setDelay(item.getInt("de"));
                    song.setNotation(LanguageId.Companion.fromCode(item.getInt("i")));
                    authorName = base64Coder.decodeString(item.optString("au", ""));
                }
                code = msdParsed.invoke(authorName, song);
                if (code != 65535) {
                    return code;
                }
            }
            return 65535;
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "MsdParser", e);
            return 147;
        }
    }
}
