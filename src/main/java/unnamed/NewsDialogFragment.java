/*
 * Shows a news item's text in an alert dialog with three buttons. Each button reports to an
 * optional ProgressCallback that showItem stores. The item reaches the fragment only through its
 * arguments: Companion.newInstance wraps it in NewsData under "NDF.ANI", and the constructor sets
 * up a lazy reader that unwraps it on first use. The positive, neutral and negative buttons call
 * onComplete, onError and onCancel. Cancelling the dialog calls onBegin and any dismissal calls
 * onProgress. Each call is skipped while no callback is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public final class NewsDialogFragment extends DialogFragment implements DetailView {

	@Override
	public void showItem(ProgressCallback presenter) {
		// Only stores the callback; nothing is displayed here.
		observer = presenter;
	}

	public static final Companion companion = new Companion(null);
	private ProgressCallback observer;
	/**
	 * Filled in by the constructor. Its value is computed from the fragment arguments the first
	 * time getNewsItem asks for it.
	 */
	private final h8 newsItemHolder;

	public ProgressCallback getObserver() {
		return this.observer;
	}

	private final News getNewsItem() {
		h8 holder = newsItemHolder;
		md<Object> property = delegates[0];

		return (News) holder.getValue();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		wb.e(dialog, "dialog");
		super.onCancel(dialog);
		// A cancelled dialog is also dismissed, so onDismiss follows this with onProgress.
		ProgressCallback observer = getObserver();
		if (observer != null) {
			observer.onBegin(this);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getContext();
		wb.c(context);
		// Reading the news item here triggers the lazy load. The fragment must therefore have been
		// created through Companion.newInstance, so that its arguments hold the item.
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(getNewsItem().getText()).setPositiveButton(R.string.newsDialogShow, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				ProgressCallback observer = NewsDialogFragment.this.getObserver();
				if (observer != null) {
					observer.onComplete(NewsDialogFragment.this);
				}
			}
		}).setNeutralButton(R.string.newsDialogLater, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				ProgressCallback observer = NewsDialogFragment.this.getObserver();
				if (observer != null) {
					observer.onError(NewsDialogFragment.this);
				}
			}
		}).setNegativeButton(R.string.newsDialogClose, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				ProgressCallback observer = NewsDialogFragment.this.getObserver();
				if (observer != null) {
					observer.onCancel(NewsDialogFragment.this);
				}
			}
		}).create();
		wb.d(dialog, "override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {\n\t\tval context = this.context!!\n\t\treturn AlertDialog.Builder(context)\n\t\t\t.setMessage(newsItem.text)\n\t\t\t.setPositiveButton(R.string.newsDialogShow) { _, _ ->\n\t\t\t\tobserver?.onGetNowButtonClicked(this)\n\t\t\t}\n\t\t\t.setNeutralButton(R.string.newsDialogLater) { _, _ ->\n\t\t\t\tobserver?.onRemindLaterButtonClicked(this)\n\t\t\t}\n\t\t\t.setNegativeButton(R.string.newsDialogClose) { _, _ ->\n\t\t\t\tobserver?.onNeverRemindButtonClicked(this)\n\t\t\t}\n\t\t\t.create()\n\t}");
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		wb.e(dialog, "dialog");
		super.onDismiss(dialog);
		ProgressCallback observer = getObserver();
		if (observer != null) {
			// An AlertDialog button click also dismisses the dialog, so each button callback above
			// is followed by this one.
			observer.onProgress(this);
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public final NewsDialogFragment newInstance(News newsItem) {
			wb.e(newsItem, "newsItem");
			NewsDialogFragment fragment = new NewsDialogFragment();
			Bundle args = new Bundle();
			// This key must match the one the lazy provider in the constructor reads.
			args.putParcelable("NDF.ANI", new NewsData(newsItem));
			fragment.setArguments(args);
			return fragment;
		}

		public Companion(sb marker) {
			this();
		}
	}

	static final md<Object>[] delegates;

	static {
		md[] properties = new md[1];
		fc newsItemProperty = new fc(kc.b(NewsDialogFragment.class), "newsItem", "getNewsItem()Lru/garrimex/guitarsongs/core/entities/GsNews;");
		kc.g(newsItemProperty);
		properties[0] = newsItemProperty;
		delegates = properties;
	}

	public NewsDialogFragment() {

		// Lazily reads the news item from the fragment arguments
		final class NewsItemProvider extends xb
				implements pa<News> {
			@Override
			public final News b() {
				return ((NewsData) AndroidExtensionsKt.getParcelableArg(NewsDialogFragment.this, "NDF.ANI")).getEntity();
			}

			NewsItemProvider() {

				super(0);
			}
		}
		// The provider runs only on the first read of the item, so the arguments must be set
		// before onCreateDialog.
		newsItemHolder = i8.a(new NewsItemProvider());
	}
}
