/*
 * Turns a share request into a content URI. The items are stored in app preferences, and the URI
 * only names a new random .txt file under the app's provider, so the URI itself carries no item
 * data.
 */
package unnamed;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentUrlPresenter extends BasePresenter3 implements SelectionRouter {
   public FragmentUrlPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics) {
      super(gsContext, appPreferences, analytics);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
   }

   @Override
public UriWrapper createSelection(ShareEntity items) {
      Intrinsics.checkNotNullParameter(items, "items");
      this.getAppPreferences().setShareItems(items);
      String authority = Intrinsics.stringPlus(this.getGsContext().getAppName(), ".provider");
      String fileName = (new Guid()).toString();
      return new UriWrapper(Uri.parse("content://" + authority + "/fragments/" + fileName + ".txt"));
   }
}
