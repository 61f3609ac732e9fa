/*
 * A FAQ list screen. The base list fragment gets its presenter from the module's FAQ presenter and
 * its adapter from a QuestionAdapter that reports back to this fragment. A tapped link then
 * reaches onLinkClicked, which hands it to openYouTube.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public final class LinkListFragment extends BaseListFragment<FaqPresenter.FaqItem> implements FaqScreenView, QuestionAdapter.QuestionObserver {
	@Override
	public ResultSource<FaqPresenter.FaqItem> createPresenter() {
		return getModule().getFaqPresenter();
	}

	@Override
	public void onLinkClicked(String link) {
		wb.e(link, "link");
		Context context = getContext();
		wb.c(context);
		AndroidExtensionsKt.openYouTube(context, link);
	}

	@Override
	public SelectionView createAdapter(ArrayDataSource<FaqPresenter.FaqItem> dataSource) {
		wb.e(dataSource, "dataSource");
		FragmentActivity activity = getActivity();
		wb.c(activity);
		return new QuestionAdapter(activity, dataSource, this);
	}
}
