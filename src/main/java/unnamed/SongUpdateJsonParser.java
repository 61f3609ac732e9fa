package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses the upd_song reply: "m", the time the server stored the song at.
 */
public final class SongUpdateJsonParser extends BaseJsonPresenter {
    public SongUpdateJsonParser(Analytics analytics) {
        super(analytics);
    }

    /** Returns 65535 after handing the time over, the reply's error code, or 168 on a bad reply. */
    public final int parseSongUpdate(String jsonInput, Function1<? super Long, Unit> timeParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        try {
            JsonObject json = new JsonObject(jsonInput);
            int code = parseResultCode(json);
            if (code == 65535) {
                timeParsed.invoke(json.getLong("m"));
            }
            return code;
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "SongUpdateParser", e);
            return 168;
        }
    }
}
