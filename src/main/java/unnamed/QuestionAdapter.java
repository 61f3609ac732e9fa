/*
 * Binds FAQ items into list rows and turns taps on a row's link button into link callbacks.
 * bindItem fills in the question and shows the answer only when it is non-empty. When the item has
 * a link, it shows the link row, registers the adapter as the button's click listener, and stores
 * the link in the button's tag. onClick reads that tag back and passes a non-empty string to the
 * observer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionAdapter extends MultiSelectAdapter<FaqPresenter.FaqItem, QuestionAdapter.ViewHolder> implements View.OnClickListener {
	/**
	 * Kept as a QuestionObserver so that getObserver can return the narrower type, which offers
	 * onLinkClicked.
	 */
	private final QuestionObserver observer6;
	
	public QuestionAdapter(Context context, SortableList<FaqPresenter.FaqItem> dataSource, QuestionObserver observer) {
		super(context, dataSource, observer);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(dataSource, "dataSource");
		Intrinsics.checkNotNullParameter(observer, "observer");
		this.observer6 = observer;
	}
	
	@Override
	public long getItemId(int position) {
		return this.getItem(position).getQuestion().hashCode();
	}
	
	@Override
	public void onClick(View v) {
		Intrinsics.checkNotNullParameter(v, "v");
		String link;
		valid: {
			// The link comes from the tag set in bindItem. A tag that is not a String, or
			// that is empty, is ignored.
			Object tag = v.getTag();
			if(tag instanceof String) {
				link = (String) tag;
			} else {
				link = null;
			}
			
			if(link != null) {
				if(link.length() > 0) {
					break valid;
				}
			}
			
			return;
		}
		
		this.getObserver().onLinkClicked(link);
	}
	
	@Override
	protected QuestionObserver getObserver() {
		return this.observer6;
	}
	
	@Override
	public QuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// Inflated with attachToRoot set to false; the list attaches the row itself.
		View v = this.getInflater().inflate(2131493005, parent, false);
		Intrinsics.checkNotNullExpressionValue(v, "v");
		return new QuestionAdapter.ViewHolder(v);
	}
	
	@Override
	protected void bindItem(int position, QuestionAdapter.ViewHolder holder) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		FaqPresenter.FaqItem item = this.getItem(position);
		holder.getQuestionView().setText(item.getQuestion());
		int answerLength = item.getAnswer().length();
		boolean linkEmpty = true;
		boolean answerEmpty;
		if(answerLength == 0) {
			answerEmpty = true;
		} else {
			answerEmpty = false;
		}
		
		if(!answerEmpty) {
			holder.getAnswerView().setText(item.getAnswer());
			// 0 is VISIBLE and 8 is GONE, so an empty answer takes up no space.
			holder.getAnswerView().setVisibility(0);
		} else {
			holder.getAnswerView().setVisibility(8);
		}
		
		if(item.getLink().length() != 0) {
			linkEmpty = false;
		}
		
		if(!linkEmpty) {
			// The tag is set together with the listener so that onClick can recover which link was
			// tapped.
			holder.getPlayButton().setOnClickListener(this);
			holder.getPlayButton().setTag(item.getLink());
			holder.getLinkView().setVisibility(0);
		} else {
			holder.getLinkView().setVisibility(8);
		}
		
	}
	
	/**
	 * Adds the link callback to the multi-select observer events.
	 */
	public interface QuestionObserver extends MultiSelectAdapter.MultiSelectObserver {
		void onLinkClicked(String link);
	}
	
	public static final class ViewHolder extends ClickableViewHolder {
		private final TextView questionView;
		private final TextView answerView;
		private final View linkView;
		private final ImageButton playButton;
		
		public ViewHolder(View view) {
			super(view, null);
			Intrinsics.checkNotNullParameter(view, "view");
			// Each lookup throws through checkNotNullExpressionValue if the layout does not have
			// that view.
			View v = view.findViewById(2131296607);
			Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.question)");
			this.questionView = (TextView) v;
			v = view.findViewById(2131296378);
			Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.answer)");
			this.answerView = (TextView) v;
			v = view.findViewById(2131296521);
			Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.linkToYoutube)");
			this.linkView = v;
			v = view.findViewById(2131296401);
			Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.button)");
			this.playButton = (ImageButton) v;
		}
		
		public final TextView getAnswerView() {
			return this.answerView;
		}
		
		public final ImageButton getPlayButton() {
			return this.playButton;
		}
		
		public final View getLinkView() {
			return this.linkView;
		}
		
		public final TextView getQuestionView() {
			return this.questionView;
		}
	}
}
