package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUtil {
   /**
    * Accepts an Activity, a Fragment (must be attached, or the null check throws) or an
    * ActivityWrapper; anything else throws IllegalArgumentException.
    */
   public static final Activity getActivity(NamedItem screen) {
      Intrinsics.checkNotNullParameter(screen, "<this>");

      Activity activity;
      if (screen instanceof Activity) {
         activity = (Activity) screen;
      } else if (screen instanceof Fragment) {
         activity = ((Fragment) screen).getActivity();
         Intrinsics.checkNotNull(activity);
      } else {
         if (!(screen instanceof ActivityWrapper)) {
            throw new IllegalArgumentException("Unknown screen");
         }

         activity = ((ActivityWrapper) screen).getActivity();
      }

      return activity;
   }

   public static final Context getBaseContext(Activity activity) {
      Context context = activity;
      Intrinsics.checkNotNullParameter(activity, "<this>");
      // Uses the provider's context when the activity supplies a non-null one; otherwise the
      // activity itself.
      ContextProvider provider = activity instanceof ContextProvider ? (ContextProvider) activity : null;
      if (provider != null) {
         Context providedContext = provider.getContext();
         if (providedContext != null) {
            context = providedContext;
         }
      }

      return context;
   }

   public static final boolean isLandscape(Resources resources) {
      Intrinsics.checkNotNullParameter(resources, "<this>");
      // 2 is Configuration.ORIENTATION_LANDSCAPE.
      return resources.getConfiguration().orientation == 2;
   }

   public static final void showToast(NamedItem screen, String text) {
      Intrinsics.checkNotNullParameter(screen, "<this>");
      Intrinsics.checkNotNullParameter(text, "text");
      // 1 is Toast.LENGTH_LONG.
      Toast.makeText(getActivity(screen), text, 1).show();
   }
}
