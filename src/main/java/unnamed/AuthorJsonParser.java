/*
 * Parses a JSON reply that carries a result code and an array "a" of authors. Each author is built
 * by AuthorMapper with the Base64Codec and passed to the caller's callback. The code from
 * parseResultCode decides whether the array is read at all, and the callback's return value
 * decides whether the next author is read. Any exception, whether from parsing or from the
 * callback, is logged to analytics under "ASParser" and turned into code 159.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorJsonParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;

    public AuthorJsonParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.base64Coder = base64Coder;
    }

    public final int parseAuthor(String jsonInput, Function1<? super Author, Integer> authorParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        Intrinsics.checkNotNullParameter(authorParsed, "authorParsed");
        int iParseResultCode;
        try {
            JsonObject jsonObject = new JsonObject(jsonInput);
            iParseResultCode = parseResultCode(jsonObject);
            // 65535 means "go on": each author is handed over until the callback returns another code
            if (iParseResultCode == 65535) {
                JsonArray array = jsonObject.getArray("a");
                int length = array.length();
                if (length != Integer.MIN_VALUE) {
                    int i = length - 1;
                    // An empty array gives i = -1, so the loop is skipped and 65535 is returned
                    // unchanged.
                    if (i >= 0) {
                        int i2 = 0;
                        while (true) {
                            int i3 = i2 + 1;
                            JsonObject object = array.getObject(i2);
                            AuthorMapper authorMapper = AuthorMapper.INSTANCE;
                            // The callback's code replaces the result. For example, with three
                            // authors and a callback that returns 65535 and then 7, the third
                            // author is never mapped and 7 is returned.
                            iParseResultCode = ((Number) authorParsed.invoke(authorMapper.fromJson(object, this.base64Coder))).intValue();
                            if (iParseResultCode != 65535) {
                                break;
                            }
                            if (i3 > i) {
                                break;
                            }
                            i2 = i3;
                        }
                    }
                }
            }
            return iParseResultCode;
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "ASParser", e);
            return 159;
        }
    }
}
