/*
 * Parses a JSON response string. It reads the result code through the base presenter's
 * parseResultCode, and only for code 65535 maps the "d" object to a Song using the Base64 codec. A
 * ValidationException thrown while parsing becomes result code 153.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JsonSongParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;
    /**
     * Written only after a successful parse. After a failed or non-65535 response it still holds
     * the previous song, or null.
     */
    private Song song;

    public JsonSongParser(Base64Codec base64Coder2, Analytics analytics) {
        super(analytics);
        Intrinsics.checkParameterIsNotNull(base64Coder2, "base64Coder");
        Intrinsics.checkParameterIsNotNull(analytics, "analytics");
        this.base64Coder = base64Coder2;
    }

    public final Song getSong() {
        return this.song;
    }

    public final int parseJson(String jsonInput) {
        Intrinsics.checkParameterIsNotNull(jsonInput, "jsonInput");
        try {
            // Lets the undeclared ValidationException be caught below.
            if (false) {
                throw (ValidationException) null;
            }
            JsonObject data = new JsonObject(jsonInput);
            int error = parseResultCode(data);
            if (error == 65535) {
                this.song = SettingsMapper.INSTANCE.fromJson(data.getObject("d"), this.base64Coder);
            }
            // The code is returned whether or not a song was read. Callers must compare it with
            // 65535 before calling getSong.
            return error;
        } catch (ValidationException e) {
            return 153;
        }
    }
}
