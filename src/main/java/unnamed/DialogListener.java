package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface DialogListener {
    void onDialogAccepted(ListenerHandle handle);

    void onDialogCancelled(ListenerHandle handle);

    void onDialogDismissed(ListenerHandle handle);

    void onDialogShown(ListenerHandle handle);
    /**
     * Defaults exist only for accepted and cancelled, and they only null-check. Dismissed and
     * shown must be implemented.
     */
    final class DefaultDialogListener {
        public static void onDialogAccepted(DialogListener $this, ListenerHandle dialog) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
        }

        public static void onDialogCancelled(DialogListener $this, ListenerHandle dialog) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
        }
    }
}
