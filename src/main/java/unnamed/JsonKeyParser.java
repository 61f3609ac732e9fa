/*
 * Stateless singleton that turns a settings JSON object into a GsFeature, or returns null when the
 * "bft" key is absent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JsonKeyParser {
    public static final JsonKeyParser INSTANCE = new JsonKeyParser();

    private JsonKeyParser() {
    }

    public final GsFeature parse(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        if (jsonObject.has("bft")) {
            int flag = jsonObject.getInt("bft");
            // Bit 9 (value 512) enables the login dialog, e.g. 515 sets it and 3 does not. The
            // other keys default to an empty string or true when missing.
            boolean enableLoginDialog = (flag & 512 /* 0b1000000000 */) > 0;
            String adKeywords = jsonObject.optString("adk", "");
            String adsPriorityList = jsonObject.optString("apl", "");
            String specialOfferCode = jsonObject.optString("sofc", "");
            boolean shouldUseStrictAdShowMode = jsonObject.optBoolean("susasm", true);
            boolean smartBannerAllowed = jsonObject.optBoolean("isba", true);
            return new GsFeature(adKeywords, adsPriorityList, specialOfferCode, enableLoginDialog,
                shouldUseStrictAdShowMode, smartBannerAllowed);
        }

        return null;
    }
}
