/*
 * Callbacks for a progress dialog's lifecycle, with default bodies for cancel and dismiss that
 * only reject a null dialog.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

    public interface DialogListener2 {

        /**
         * Holds static default bodies for onCancel and onDismiss; onRequestPermissionsResult and
         * onShow have none, so implementers must supply them.
         */
        public final class DefaultImpls {
            public static void onCancel(DialogListener2 listener, ProgressView dialog) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
            }

            public static void onDismiss(DialogListener2 listener, ProgressView dialog) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
            }
        }

        void onCancel(ProgressView dialog);

        void onDismiss(ProgressView dialog);

        void onRequestPermissionsResult(ProgressView dialog, int[] grantResult);

        void onShow(ProgressView dialog);
    }
