/*
 * Parses a sync response: checks the result code, reports the sync time, then maps each "rd"
 * record to an Accord and passes it to a callback. 65535 means success throughout; any other code,
 * from the header or from a callback, stops parsing and is returned. Any exception while parsing
 * yields 158.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class JsonSyncParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;

    public JsonSyncParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.base64Coder = base64Coder;
    }

    public final int parse(String jsonInput, Function1<? super Long, Unit> syncTimeParsed, Function1<? super Accord, Integer> accordParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        Intrinsics.checkNotNullParameter(syncTimeParsed, "syncTimeParsed");
        Intrinsics.checkNotNullParameter(accordParsed, "accordParsed");

        try {
            JsonObject data = new JsonObject(jsonInput);
            int parseResultCode = this.parseResultCode(data);
            if (parseResultCode != 65535) {

                return parseResultCode;
            }

            // The time callback fires before any record is read, so it has already run even if a
            // later record fails.
            syncTimeParsed.invoke(data.getLong("t"));
            JsonArray recordData = data.getArray("rd");
            int i = 0;
            int length = recordData.length();
            int index = length - 1;
            // Visits indices 0 to length-1 in order; an empty array skips the loop and returns
            // success.
            if (length != Integer.MIN_VALUE && index > -1) {
                do {
                    int currentIndex = i++;
                    JsonObject recordObj = recordData.getObject(currentIndex);
                    int returnCode = ((Number) accordParsed.invoke(AccordJsonMapper.INSTANCE.parse(recordObj, this.base64Coder)))
                        .intValue();
                    if (returnCode != 65535) {
                        return returnCode;
                    }
                } while (i <= index);
            }

            return 65535;
        } catch (Exception e) {
            return 158;
        }
    }
}
