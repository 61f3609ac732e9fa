/*
 * Dialog fragment that shows the Play Services error dialog built by PlayServicesHelper and tells
 * a stored Result listener when the dialog is dismissed. onExtraResult must set the listener
 * beforehand, or dismissal notifies no one.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public final class ListenerDialogFragment extends DialogFragment implements ExtraDialogView
{
    private Result listener;

    @Override // unnamed.ExtraDialogView
    public void onExtraResult(Result result)
    {
        // Replaces any earlier listener; passing null clears it.
        this.listener = result;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle)
    {
        PlayServicesHelper helper = PlayServicesHelper.INSTANCE;
        FragmentActivity requireActivity = requireActivity();
        wb.d(requireActivity, "requireActivity()");
        return helper.getErrorDialog2(requireActivity);
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        wb.e(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        // super.onDismiss runs first, then the listener, if one is set, receives this fragment.
        Result listener = getListener();
        if (listener != null) {
            listener.onDialogDismissed(this);
        }
    }

    public Result getListener() {
        return this.listener;
    }
}
