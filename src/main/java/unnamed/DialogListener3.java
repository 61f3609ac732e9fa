/*
 * Callbacks for a picker dialog tied to policy pages: shown, result with a chosen value, and
 * rejections. DefaultImpls holds the body that implementers may delegate onPolicyRejected to.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface DialogListener3 {
    void onDialogResult(ItemPickerView dialog, PolicyPage policy, String value);

    void onDialogShown(ItemPickerView dialog);

    void onPolicyRejected(ItemPickerView dialog, PolicyPage rejectedPolicy);

    void showRejected(PolicyPage policy);

    final class DefaultImpls {
        // Default implementation only validates its arguments.
        public static void onPolicyRejected(DialogListener3 listener, ItemPickerView dialog, PolicyPage rejectedPolicy) {
            Intrinsics.checkNotNullParameter(listener, "this");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            Intrinsics.checkNotNullParameter(rejectedPolicy, "rejectedPolicy");
        }
    }
}
