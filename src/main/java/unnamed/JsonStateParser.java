/*
 * Parses a JSON response text and hands its fields to two callbacks. parseResultCode from the base
 * presenter is checked first, and any value other than 65535 is returned at once with no callback
 * run. Otherwise the numeric fields go to parseMaxProgress, then rn, rs and ss go to parseRandom,
 * and 65535 is returned. Any exception, whether from parsing, reading a key or a callback, is
 * logged to analytics and yields 0xA1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;

public final class JsonStateParser extends BaseJsonPresenter {

    public JsonStateParser(Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(analytics, "analytics");
    }

    public final int parseJson(
            String jsonInput,
            final Function6<? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Long, Unit> parseMaxProgress,
            final Function3<? super Integer, ? super String, ? super String, Unit> parseRandom
    ) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        Intrinsics.checkNotNullParameter(parseMaxProgress, "parseMaxProgress");
        Intrinsics.checkNotNullParameter(parseRandom, "parseRandom");
        try {
            JsonObject json = new JsonObject(jsonInput);
            int result = parseResultCode(json);
            if (result != 65535)
                return result;
            // ac, ar and lc fall back to 0 through getIntOrDefault; the callback receives lc, ac,
            // sc, cc, ar, t, not the read order.
            int acValue = json.getIntOrDefault("ac", 0);
            int scValue = json.getInt("sc");
            int ccValue = json.getInt("cc");
            int arValue = json.getIntOrDefault("ar", 0);
            int lcValue = json.getIntOrDefault("lc", 0);
            long tValue = json.getLong("t");
            parseMaxProgress.invoke(lcValue, acValue, scValue, ccValue, arValue, tValue);
            int rnValue = json.getInt("rn");
            String rsValue = json.getString("rs");
            String ssValue = json.getString("ss");
            parseRandom.invoke(rnValue, rsValue, ssValue);
            // 0xFFFF is the same 65535 that lets parsing continue above.
            return 0xFFFF;
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "DSSP", e);
            return 0xA1;
        }
    }
}
