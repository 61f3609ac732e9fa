/*
 * Parses a JSON response into URL items and hands each one to a callback, returning a numeric
 * result code. parseResultCode runs first. Only when it yields 65535 are the entries of array u
 * decoded with the Base64 codec and reported, after which 65535 is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UrlJsonParser extends BaseJsonPresenter {

    private final Base64Codec base64Coder;

    public UrlJsonParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.base64Coder = base64Coder;
    }

    public final int parseUrls(String jsonInput, Function2<? super Guid, ? super GsUrl, Integer> urlParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        Intrinsics.checkNotNullParameter(urlParsed, "urlParsed");

        try {
            // Declares the checked exceptions handled below
            if (false) {
                throw (ErrorCodeException) null;
            }
            if (false) {
                throw (ValidationException) null;
            }
            JsonObject parent = new JsonObject(jsonInput);
            int resultCode = parseResultCode(parent);
            // Any other code from parseResultCode is returned without reading u.
            if (resultCode != 65535) {
                return resultCode;
            }

            JsonArray urls = parent.getArray("u");
            int count = urls.length();
            int i = 0;
            int last = count - 1;
            // An empty array gives last = -1, so no item is parsed.
            if (count != Integer.MIN_VALUE && last >= 0) {
                while (true) {
                    JsonObject obj = urls.getObject(i);
                    GsUrl url = ItemParser.INSTANCE.parseItem(obj, this.base64Coder);
                    Guid guid = url.getSongGuid();
                    // An item without a song GUID throws here. That lands in the generic catch and
                    // yields 106, after earlier items were already reported.
                    Intrinsics.checkNotNull(guid);
                    // The callback's Integer result is ignored.
                    urlParsed.invoke(guid, url);
                    if (i == last) {
                        break;
                    }
                    i++;
                }
            }

            return 65535;

        } catch (ErrorCodeException e2) {
             // Failures map to fixed codes: ErrorCodeException gives 104, ValidationException 157,
             // and any other Exception 106.
             return 104;
        } catch (ValidationException e3) {
            return 157;
        } catch (Exception e4) {
            return 106;
        }
    }
}
