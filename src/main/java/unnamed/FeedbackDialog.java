/*
 * Shows a feedback dialog that offers links to support groups and forwards each user action to one
 * FeedbackListener set through onContent. onCreateDialog picks the message text, and whether the
 * VK button is visible, from the numeric langId string resource. It then inflates the layout and
 * wires the Facebook, VK, "later" and "close" buttons to the listener. Cancel and dismiss are
 * reported too, so a button press can be followed by onDialogDismissed. The listener field may be
 * null, in which case every event is dropped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.jetbrains.annotations.NotNull;

public final class FeedbackDialog extends DialogFragment implements ContentListener {
	/**
	 * This field is plain fragment state: after the fragment is recreated it is null until
	 * onContent is called again.
	 */
	private FeedbackListener listener;

	@Override
	public final void onContent(FeedbackListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel(@NotNull DialogInterface dialog) {
		super.onCancel(dialog);
		FeedbackListener listener = this.getListener();
		if (listener != null) {
			listener.onCancelClicked(this);
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = this.requireContext();
		boolean needVkButton;
		String text;
		// Text and the VK button depend on the interface language
		Integer langId = Integer.valueOf(getString(R.string.langId));
		// For example, "19" gives the Facebook-only text with the VK button hidden, "65" gives the
		// Esperanto text with VK shown, and any unlisted value such as "2" falls to the English
		// default.
		switch ((int) langId) {
			case 1:
			case 4:
			case 12:
			case 22:
			case 38:
			case 46:
				text = "Есть вопрос по программе или предложения по ее улучшению?\nДобро пожаловать в официальные группы поддержки:";
				needVkButton = true;
				break;
			case 19:
				text = "Join our community on Facebook! Here you can discuss any themes related to playing the guitar:";
				needVkButton = false;
				break;
			case 65:
				text = "Ĉu vi havas demandon pri la apo aŭ proponojn de ĝia plibonigo?\nBonvenon al oficialaj subtengrupoj:";
				needVkButton = true;
				break;
			default:
				text = "Do you have a question about the application or suggestions for improvements?\nJoin our official support groups:";
				needVkButton = true;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing false keeps the inflated layout unattached here; the AlertDialog takes it as its
		// content through setView.
		View view = inflater.inflate(R.layout.dialog_facebook, (ViewGroup) this.getView(), false);
		Dialog dialog = (new AlertDialog.Builder(context)).setTitle(R.string.feedback).setView(view).setNeutralButton(R.string.newsDialogLater, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which) {
				FeedbackListener listener = FeedbackDialog.this.getListener();
				if (listener != null) {
					listener.onRemindLater(FeedbackDialog.this);
				}

			}
		}).setNegativeButton(R.string.newsDialogClose, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which) {
				FeedbackListener listener = FeedbackDialog.this.getListener();
				if (listener != null) {
					listener.onCloseClicked(FeedbackDialog.this);
				}

			}
		}).create();
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(text);
		view.findViewById(R.id.bFacebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				FeedbackListener listener = FeedbackDialog.this.getListener();
				if (listener != null) {
					listener.onFacebookClicked(FeedbackDialog.this);
				}

			}
		});
		View vkButton = view.findViewById(R.id.bVk);
		// 0 and 8 are View.VISIBLE and View.GONE; GONE also removes the button from the layout, so
		// it takes no space.
		vkButton.setVisibility(needVkButton ? 0 : 8);
		vkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				FeedbackListener listener = FeedbackDialog.this.getListener();
				if (listener != null) {
					listener.onVkClicked(FeedbackDialog.this);
				}

			}
		});
		dialog.show();
		return dialog;
	}

	@Override
	public void onDismiss(@NotNull DialogInterface dialog) {
		// The superclass runs first so the fragment's own dismiss handling completes before the
		// listener reacts.
		super.onDismiss(dialog);
		FeedbackListener listener = this.getListener();
		if (listener != null) {
			listener.onDialogDismissed(this);
		}

	}

	public FeedbackListener getListener() {
		return this.listener;
	}

	/**
	 * Shared stateless instance; create2 returns a new dialog with no listener, so the caller must
	 * still call onContent.
	 */
	public static final FeedbackDialog.Factory factory = new FeedbackDialog.Factory(null);

	public static final class Factory {
		public final @NotNull FeedbackDialog create2() {
			return new FeedbackDialog();
		}

		private Factory() {
		}

		public Factory(sb constructorMarker) {
			this();
		}
	}
}
