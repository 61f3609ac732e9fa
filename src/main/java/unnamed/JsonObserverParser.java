/*
 * Parses a JSON response and passes each entry of its "a" array, after parsing it with
 * AuthorEditDataParser, to an observer. It stops when the observer returns a code other than
 * 65535, which in this method means "no result yet".
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
public final class JsonObserverParser extends BaseJsonPresenter {
    public JsonObserverParser(Analytics analytics) {
        super(analytics);
        wb.e(analytics, "analytics");
    }

    public final int findMatchingIndex(String jsonInput, Function1<? super SyncRecord, Integer> observer) {
        wb.e(jsonInput, "jsonInput");
        wb.e(observer, "observer");
        try {
            // Marks the checked exceptions handled below as thrown in this block.
            if (false) {
                throw (ValidationException) null;
            }
            if (false) {
                throw (ErrorCodeException) null;
            }
            // If this parse or anything below throws ValidationException, the method returns 134;
            // ErrorCodeException returns 116.
            JsonObject json = new JsonObject(jsonInput);
            int result = parseResultCode(json);
            // A code other than 65535 from parseResultCode returns before the array is read.
            if (result != 65535) {
                return result;
            }
            JsonArray jsonArray = json.getArray("a");
            int now = 0;
            int last = jsonArray.length() - 1;
            // An empty array gives last = -1, so the method returns 65535 without calling the
            // observer.
            if (0 > last) {
                return 65535;
            }
            // For example, with three entries whose observer results are 65535, 7 and 9, the
            // method returns 7 after two calls. If every entry gives 65535, it returns 65535 once
            // the last index is reached.
            while (true) {
                int keyId = observer.invoke(AuthorEditDataParser.INSTANCE.parse(jsonArray.getObject(now))).intValue();
                if (keyId != 65535) {
                    return keyId;
                }
                if (now == last) {
                    return 65535;
                }
                now++;
            }
        } catch (ValidationException e) {
            return 134;
        } catch (ErrorCodeException e2) {
            return 116;
        }
    }
}
