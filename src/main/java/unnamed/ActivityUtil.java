/*
 * Helpers that work on screen objects: they find the Activity behind a screen, choose a context,
 * test the orientation and show long toasts, with error codes turned into localized texts.
 * getActivity is the central step. showToast goes through it, and every showError overload ends in
 * showToast. So a screen of an unsupported type throws IllegalArgumentException even when the only
 * goal is to show a message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUtil {
   /**
    * Accepts three kinds of screen. An Activity is returned as is. A Fragment must already be
    * attached, or the not-null check on its activity throws. An ActivityWrapper hands back its own
    * activity. Any other type throws IllegalArgumentException.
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

   /**
    * Falls back to the activity itself when it is not a ContextProvider or when its provider
    * returns null.
    */
   public static final Context getBaseContext(Activity activity) {
      Context context = activity;
      Intrinsics.checkNotNullParameter(activity, "<this>");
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
      // 2 is Configuration.ORIENTATION_LANDSCAPE, so portrait and undefined orientations both
      // report false.
      return resources.getConfiguration().orientation == 2;
   }

   public static final void showToast(NamedItem screen, String text) {
      Intrinsics.checkNotNullParameter(screen, "<this>");
      Intrinsics.checkNotNullParameter(text, "text");
      // Duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(getActivity(screen), text, 1).show();
   }

   /**
    * Shows the text for an error code as a toast: 3 and 4 a bad version, 6 the server under
    * construction, 51 and 1005 too little free space; any other code the network receive text
    * (isNetwork) or the generic text, each with the code filled in.
    */
   public static final void showError(NamedItem screen, Localizer localizer, int errorCode, boolean isNetwork) {
      Intrinsics.checkNotNullParameter(localizer, "localizer");
      String text;
      switch (errorCode) {
         case 3:
         case 4:
            text = localizer.getBadVersionError();
            break;
         case 6:
            text = localizer.getServerUnderConstructionError();
            break;
         case 51:
         case 1005:
            text = localizer.getNotEnoughFreeSpaceError();
            break;
         default:
            // Only codes outside the listed cases reach this branch, and only here does isNetwork
            // change the text.
            text = isNetwork ? localizer.inetReceiveErrorText(errorCode) : localizer.errorHappenedText(errorCode);
      }
      showToast(screen, text);
   }

   /**
    * Passes isNetwork false, so a code outside the listed cases gets the generic text.
    */
   public static final void showError(NamedItem screen, Localizer localizer, int errorCode) {
      showError(screen, localizer, errorCode, false);
   }

   /**
    * An ErrorCodeException shows the text of its code; any other error the text for code 0.
    */
   public static final void showError(NamedItem screen, Localizer localizer, Throwable error, boolean isNetwork) {
      showError(screen, localizer, error instanceof ErrorCodeException ? ((ErrorCodeException) error).getErrorCode() : 0, isNetwork);
   }
}
