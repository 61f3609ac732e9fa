package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses the sync_own_songs reply: "s" of {g song guid, m time it was stored}.
 */
public final class OwnSongsJsonParser extends BaseJsonPresenter {
    public OwnSongsJsonParser(Analytics analytics) {
        super(analytics);
    }

    /** Returns 65535, the reply's error code, the callback's first other code, or 146 on a bad reply. */
    public final int parseOwnSongsTime(String jsonInput, Function2<? super Guid, ? super Long, Integer> timeParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        try {
            JsonObject json = new JsonObject(jsonInput);
            int code = parseResultCode(json);
            if (code != 65535) {
                return code;
            }
            JsonArray array = json.getArray("s");
            for (int i = 0, count = array.length(); i < count; ++i) {
                JsonObject item = array.getObject(i);
                code = timeParsed.invoke(new Guid(item.getString("g")), item.getLong("m"));
                if (code != 65535) {
                    return code;
                }
            }
            return 65535;
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "OwnSongsParser", e);
            return 146;
        }
    }
}
