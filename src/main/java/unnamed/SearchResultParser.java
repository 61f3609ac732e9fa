/*
 * Parses a JSON string into a result code through the base parseResultCode. Any exception thrown
 * while building or reading the JsonObject is logged under SSRP, and the method returns 167.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultParser extends BaseJsonPresenter {
   public final int parseJson(String jsonInput) {
      Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");

      int status;
      try {
         status = this.parseResultCode(new JsonObject(jsonInput));
      } catch (Exception e) {
         AnalyticsLoggingKt.logException(this.getAnalytics(), "SSRP", e);
         return 167;
      }

      // Both branches yield status, so the code is returned unchanged, including 65535.
      return status != 65535 ? status : 65535;
   }

   public SearchResultParser(Analytics analytics) {
      super(analytics);
      Intrinsics.checkNotNullParameter(analytics, "analytics");
   }
}
