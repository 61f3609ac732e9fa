/*
 * Parses a JSON reply into SedRecord settings, passes each one to a callback and returns an int
 * status code.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SedJsonParser extends BaseJsonPresenter {
   private final Base64Codec base64Coder;

   public SedJsonParser(Base64Codec base64Coder, Analytics analytics) {
      super(analytics);
      Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      this.base64Coder = base64Coder;
   }

   /**
    * 65535 is the code that lets processing continue. Any other code, whether from the reply or
    * from the callback, is returned at once.
    */
   public final int parseSedResult(String jsonInput, Function1<? super SedRecord, Integer> sedParsed) {
      Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
      Intrinsics.checkNotNullParameter(sedParsed, "sedParsed");
      try {
         // lets the checked exceptions below be caught
         if (false) {
            throw (ValidationException) null;
         }
         if (false) {
            throw (ErrorCodeException) null;
         }
         JsonObject resultJson = new JsonObject(jsonInput);
         int error = parseResultCode(resultJson);
         // Reads the reply's own result code first; the song array is parsed only when that code
         // is 65535.
         if (error != 65535) {
            return error;
         }

         JsonArray songs = resultJson.getArray("s");

         for (int i = 0, count = songs.length(); i < count; ++i) {
            JsonObject songJson = songs.getObject(i);
            // Each object in array "s" is parsed by SettingsParser with this parser's Base64 codec
            // and passed to sedParsed.
            int result = sedParsed.invoke(SettingsParser.INSTANCE.parseSettings(songJson, this.base64Coder)).intValue();
            if (result != 65535) {
               return result;
            }
         }

         // Reached when every item returns 65535, and also when the array is empty.
         return 65535;
      } catch (ValidationException e) {
         return 144;
      } catch (ErrorCodeException e) {
         return 141;
      }
   }
}
