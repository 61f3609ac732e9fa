package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses the get_langs reply: "l" of {id, s sign, e English name, r own name}, texts in Base64.
 */
public final class LangsJsonParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;
    private final List<GsLanguage> langs = new ArrayList<>();

    public LangsJsonParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        this.base64Coder = base64Coder;
    }

    public final List<GsLanguage> getLangs() {
        return langs;
    }

    /**
     * Returns 65535 when every language was read, the reply's error code, or 127 on a bad reply.
     * A language from the server is not held until it is downloaded, so each comes flagged removed
     * (updateLanguages keeps the local flag of the ones already stored).
     */
    public final int parseLangs(String jsonInput) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        try {
            JsonObject json = new JsonObject(jsonInput);
            int code = parseResultCode(json);
            if (code != 65535) {
                return code;
            }
            JsonArray array = json.getArray("l");
            for (int i = 0, count = array.length(); i < count; ++i) {
                JsonObject lang = array.getObject(i);
                langs.add(new GsLanguage(lang.getInt("id"), base64Coder.decodeString(lang.getString("s")),
                    base64Coder.decodeString(lang.getString("e")), base64Coder.decodeString(lang.getString("r")), true));
            }
            return 65535;
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "LangsParser", e);
            return 127;
        }
    }
}
