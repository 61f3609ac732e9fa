package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses the sync_nicknames reply: "nl" of {g author guid, n name (Base64), d, m}.
 */
public final class NicknamesJsonParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;

    public NicknamesJsonParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        this.base64Coder = base64Coder;
    }

    /** Returns 65535, the reply's error code, the callback's first other code, or 128 on a bad reply. */
    public final int parseNicknames(String jsonInput, Function1<? super SongEntry, Integer> nicknameParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        Intrinsics.checkNotNullParameter(nicknameParsed, "nicknameParsed");
        try {
            JsonObject json = new JsonObject(jsonInput);
            int code = parseResultCode(json);
            if (code != 65535) {
                return code;
            }
            JsonArray array = json.getArray("nl");
            for (int i = 0, count = array.length(); i < count; ++i) {
                JsonObject item = array.getObject(i);
                // as in the bunch reply: the author guid goes into the folder field, d > 0 is visible
                SongEntry nickname = new SongEntry(new Guid(item.getString("g")), base64Coder.decodeString(item.getString("n")),
                    item.getLong("m"), item.getInt("d") > 0);
                code = nicknameParsed.invoke(nickname);
                if (code != 65535) {
                    return code;
                }
            }
            return 65535;
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "NicknamesParser", e);
            return 128;
        }
    }
}
