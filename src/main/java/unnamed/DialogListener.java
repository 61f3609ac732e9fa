/*
 * Receives dialog events for a ListenerHandle, and an implementer needs to write only the
 * dismissal handler.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface DialogListener {
    default void onDialogAccepted(ListenerHandle handle) {
        // These defaults run through the nested helpers, so an override of this method no longer
        // performs the handle null check.
        DefaultDialogListener.onDialogAccepted(this, handle);
    }

    default void onDialogCancelled(ListenerHandle handle) {
        DefaultDialogListener.onDialogCancelled(this, handle);
    }

    /**
     * This is the only abstract method, so a lambda can implement the interface.
     */
    void onDialogDismissed(ListenerHandle handle);

    default void onDialogShown(ListenerHandle handle) {
    }
    /**
     * The default bodies of accepted and cancelled, which only null-check; shown does nothing by
     * default, dismissed must be implemented.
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
