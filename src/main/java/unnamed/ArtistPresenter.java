/*
 * Owns the language-list presenter and the two helpers it needs. The constructor builds the
 * interactor and LangIdPresenter once, and every presenter this class creates shares them.
 * getPresenter creates the presenter lazily and registers it with the parent composite.
 * releasePresenter unregisters it and can destroy it, so the next getPresenter builds a new one.
 * destroy tears down only the shared helpers.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistPresenter implements ScreenLifecycleHooks {
	private LanguageListPresenter presenter;
	private final GsContext gsContext;
	private final AppPreferences2 appPreferences;
	private final Analytics analytics;
	private final LibraryRepository dbInteractor;
	private final CompositePresenter parentPresenter;
	private final MainRouter mainRouter;
	private final LanguageListInteractor languageListInteractor;
	private final LangIdPresenter langIdPresenter;

	public ArtistPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics,
	                       final LibraryRepository dbInteractor, final CompositePresenter parentPresenter,
	                       final ItemService taskServiceInteractor, final MainRouter mainRouter) {
		super();
		Intrinsics.checkNotNullParameter(gsContext, "gsContext");
		Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
		Intrinsics.checkNotNullParameter(analytics, "analytics");
		Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
		Intrinsics.checkNotNullParameter(parentPresenter, "parentPresenter");
		Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
		Intrinsics.checkNotNullParameter(mainRouter, "mainRouter");
		this.gsContext = gsContext;
		this.appPreferences = appPreferences;
		this.analytics = analytics;
		this.dbInteractor = dbInteractor;
		this.parentPresenter = parentPresenter;
		this.mainRouter = mainRouter;

		this.languageListInteractor = new LanguageListInteractor(gsContext, appPreferences, analytics, dbInteractor);
		this.langIdPresenter = new LangIdPresenter(gsContext, appPreferences, analytics, taskServiceInteractor);

	}

	/**
	 * addDelegate runs on every call, whether the presenter is new or cached. releasePresenter is
	 * the only place here that removes it from the parent.
	 */
	public final LanguageListPresenter getPresenter() {
		LanguageListPresenter result = this.presenter;
		if (result == null) {
			this.presenter = result =
			                     new LanguageListPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor,
				                                           this.languageListInteractor, this.langIdPresenter);
			this.parentPresenter.addDelegate(result);
		} else {
			this.parentPresenter.addDelegate(result);
		}

		return result;
	}

	/**
	 * The cached presenter is not touched here. Release it first, because it still refers to the
	 * helpers being destroyed.
	 */
	public void destroy() {
		this.languageListInteractor.destroy();
		this.langIdPresenter.destroy();
	}

	/**
	 * Removal acts on the passed presenter, but destroy acts on the cached field. With destroy
	 * false the cached presenter is kept and reused by the next getPresenter.
	 */
	public final void releasePresenter(final LanguageListPresenter presenter, final boolean destroy) {
		Intrinsics.checkNotNullParameter(presenter, "presenter");
		this.parentPresenter.removeDelegate(presenter);
		if (destroy) {
			CompositePresenter current = this.presenter;
			if (current != null) {
				current.destroy();
			}

			this.presenter = null;
		}
	}
}
