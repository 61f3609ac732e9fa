/*
 * Asks the user for one line of text. newInstance packs the title, input-type flags and default
 * text into the fragment arguments, and onCreateDialog reads them back to build an alert dialog
 * around an EditText. Confirming with the OK button or the keyboard's editor action passes
 * non-empty text to the listener's onItemAction, and each dismissal then calls onItemSelected.
 * setResultListener must be called before the user acts; while no listener is set, results are
 * dropped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Iterator;
import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EditTextDialogFragment extends DialogFragment implements PickerDialogView {
	public static final EditTextDialogFragment.Companion Companion = new EditTextDialogFragment.Companion((DefaultConstructorMarker)null);

	private ItemActionListener listener;

	/**
	 * Hides the keyboard first, then reports the text only when it is non-empty, so an empty
	 * confirmation produces no onItemAction.
	 */
	private final void onOkClick(final EditText input) {
		DensityUtils.hideSoftKeyboard(input);
		String text = input.getText().toString();
		if(text.length() > 0) {
			ItemActionListener listener = this.getListener();
			if(listener != null) {
				listener.onItemAction(this, text);
			}
		}

	}

	@Override
	public void setResultListener(ItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = this.getContext();
		if(context == null) {
			// The dialog is built from a context, so it can be created only while the fragment is
			// attached.
			throw new NullPointerException();
		}

		String title = AndroidExtensionsKt.getStringArg(this, "IDF.TTL");
		int inputType = AndroidExtensionsKt.getIntArg(this, "IDF.IT");
		String defaultText = AndroidExtensionsKt.getStringArg(this, "IDF.DT");
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(2131492911, (ViewGroup)this.getView(), false);
		final EditText input = (EditText)view.findViewById(2131296508);
		input.setInputType(inputType);
		// Any editor action confirms and closes the dialog, because the action id is not checked.
		TextView.OnEditorActionListener editorListener = (TextView.OnEditorActionListener)(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				EditTextDialogFragment.this.onOkClick(input);
				EditTextDialogFragment.this.dismiss();
				return true;
			}
		});
		input.setOnEditorActionListener(editorListener);
		// Prefilled text is selected as a whole, so typing replaces it.
		if(defaultText.length() > 0) {
			input.setText((CharSequence)defaultText);
			input.selectAll();
		}

		AlertDialog.Builder builder = (new AlertDialog.Builder(context)).setTitle((CharSequence)title).setView(view);
		DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				EditTextDialogFragment.this.onOkClick(input);
			}
		});
		builder = builder.setPositiveButton(2131820909, listener);
		listener = (DialogInterface.OnClickListener)(new HideKeyboardClickListener(input));
		builder = builder.setNegativeButton(2131820628, listener);
		AlertDialog etDialog = builder.create();
		// Tapping outside the dialog does not cancel it.
		etDialog.setCanceledOnTouchOutside(false);
		DensityUtils.showSoftKeyboard(input);
		return (Dialog)etDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs after either button or the editor action closes the dialog, so for a confirmed
		// entry onItemSelected follows onItemAction.
		super.onDismiss(dialog);
		ItemActionListener listener = this.getListener();
		if(listener != null) {
			listener.onItemSelected(this);
		}

	}

	public ItemActionListener getListener() {
		return this.listener;
	}

	public static final void notifyOkClick(EditTextDialogFragment fragment, EditText input) {
		fragment.onOkClick(input);
	}

	public static final class Companion {
		private Companion() {
		}

		public final EditTextDialogFragment newInstance(String title, Set<? extends InputType> type, String defaultText) {
			// Adds up the Android InputType constant for each requested flag. These values are
			// distinct bits and a Set holds no duplicates, so the sum equals their bitwise OR.
			// Example: CLASS_TEXT with TEXT_FLAG_CAP_WORDS gives 1 + 8192 = 8193, and an empty set
			// gives 0.
			Iterator<? extends InputType> iterator = type.iterator();
			int sum = 0;

			while(iterator.hasNext()) {
				InputType inputType = iterator.next();
				int flag;
				switch (inputType){
					case CLASS_NUMBER:
						flag = 2;
						break;
					case CLASS_TEXT:
						flag = 1;
						break;
					case TEXT_FLAG_CAP_WORDS:
						flag = 8192;
						break;
					case TYPE_TEXT_FLAG_CAP_SENTENCES:
						flag = 16384;
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}

				sum += flag;
			}

			EditTextDialogFragment fragment = new EditTextDialogFragment();
			Bundle args = new Bundle();
			args.putString("IDF.TTL", title);
			args.putInt("IDF.IT", sum);
			args.putString("IDF.DT", defaultText);
			Unit unit = Unit.INSTANCE;
			fragment.setArguments(args);
			return fragment;
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
