package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses the get_user_guid reply: "g", the guid the server keeps the user's own data under.
 */
public final class UserGuidParser extends BaseJsonPresenter {
    public UserGuidParser(Analytics analytics) {
        super(analytics);
    }

    /** Returns 65535 after handing the guid over, the reply's error code, or 166 on a bad reply. */
    public final int parseGuid(String jsonInput, Function1<? super String, Unit> guidParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        try {
            JsonObject json = new JsonObject(jsonInput);
            int code = parseResultCode(json);
            if (code == 65535) {
                guidParsed.invoke(json.getString("g"));
            }
            return code;
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "UserGuidParser", e);
            return 166;
        }
    }
}
