/*
 * Dialog button listener that only hides the soft keyboard for the EditText it was given.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class HideKeyboardClickListener implements DialogInterface.OnClickListener {
	private final EditText input;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EditText input = this.input;
		DensityUtils.hideSoftKeyboard(input);
	}

	HideKeyboardClickListener(EditText input) {
		this.input = input;
	}
}
