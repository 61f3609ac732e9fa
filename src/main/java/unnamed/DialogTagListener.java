/*
 * Callback that receives a dialog view together with its tag; the nested defaults class only
 * null-checks its arguments and does nothing else.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface DialogTagListener {
    void onDialogTagged(String tag, DialogView2 dialogView);

    public final class DialogTagListenerDefaults {
        public static void onDialogTagged(DialogTagListener dialogTagListener, String tag, DialogView2 dialogView) {
            Intrinsics.checkNotNullParameter(dialogTagListener, "this");
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        }
    }
}
