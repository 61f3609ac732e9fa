/*
 * Parses a JSON response string into a result code and, on success, a GsFeature config and a News
 * snapshot. parseJson first gets the response's result code from the base class. Only when that
 * code is 65535 are the two parsers run and their results stored for the getters. A
 * ValidationException maps to code 147.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;
    /**
     * Null until a parse returns 65535; a failed parse keeps the earlier values.
     */
    private GsFeature config;
    private News snapshot;

    public ResponseParser(Base64Codec base64Codec, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Codec, "base64Coder");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.base64Coder = base64Codec;
    }

    public final GsFeature getConfig() {
        return this.config;
    }

    public final News getSnapshot() {
        return this.snapshot;
    }

    public final int parseJson(String str) {
        Intrinsics.checkNotNullParameter(str, "jsonInput");
        try {
            // lets the checked ValidationException be caught
            if (false) {
                throw (ValidationException) null;
            }
            JsonObject jsonObject = new JsonObject(str);
            int parseResultCode = parseResultCode(jsonObject);
            // Any code other than 65535 is returned unchanged, and config and snapshot stay as
            // they were.
            if (parseResultCode != 65535) {
                return parseResultCode;
            }
            this.config = JsonKeyParser.INSTANCE.parse(jsonObject);
            // config is stored before the snapshot is parsed. If this mapper throws, config holds
            // the new value while snapshot keeps its old one.
            this.snapshot = EntryJsonMapper.INSTANCE.fromJson(jsonObject, this.base64Coder);
            return 65535;
        } catch (ValidationException e) {
            return 147;
        }
    }
}
