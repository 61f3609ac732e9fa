/*
 * Presenter that lists strings from the language repository's observeLangs Single and routes a
 * tapped row to the author screen with that string. attachView shows progress, subscribes for the
 * list and, when the list arrives, puts it into the query and switches to content. Views that are
 * also AuthorsView receive the localizer's accords text as well.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StringListPresenter extends ListPresenter<String> {

	private ItemsView itemsView;
	private final MainRouter router;
	private final Single<List<String>> itemsSource;

	public StringListPresenter(GsContext gsContext,
							   AppPreferences2 appPreferences,
							   Analytics analytics,
							   LibraryRepository dbInteractor,
							   LangsRepository interactor,
							   MainRouter router) {

		super(gsContext, appPreferences, analytics, dbInteractor);
		Intrinsics.checkNotNullParameter(gsContext, "gsContext");
		Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
		Intrinsics.checkNotNullParameter(analytics, "analytics");
		Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
		Intrinsics.checkNotNullParameter(interactor, "interactor");
		Intrinsics.checkNotNullParameter(router, "router");
		this.router = router;
		// Obtained once; each attachView subscribes to this same Single again.
		this.itemsSource = interactor.observeLangs();
	}

	private void updateItems(List<String> items) {
		this.query().setItems(items);
		this.showContent();
	}

	@Override
	public void attachView(DialogView view) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.attachView(view);
		// Views that are not ItemsView get neither the progress state nor the list.
		if (view instanceof ItemsView) {
			this.itemsView = (ItemsView) view;
			this.showProgress();
			this.itemsSource.subscribeSuccess(
					new Function1<List<? extends String>, Unit>() {

						@Override
						public Unit invoke(final List<? extends String> object) {
							this.onItems((List<String>)object);
							return Unit.INSTANCE;
						}

						public final void onItems(final List<String> list) {
							Intrinsics.checkNotNullParameter(list, "it");
							updateItems(list);
						}
					}
			);
		}
		// Checked separately from the ItemsView branch, so a view implementing both gets the list
		// and the accords text.
		if (view instanceof AuthorsView) {
			((AuthorsView) view).showAuthor(this.getLocalizer().getAccords());
		}
	}

	@Override
	public void showSongRow(final int i) {
		// The string at the tapped position is handed straight to navigateToAuthor.
		String item = (String) query().getItem(i);
		this.router.navigateToAuthor(item);
	}

	@Override
	public void detachView() {
		super.detachView();
	}
}
