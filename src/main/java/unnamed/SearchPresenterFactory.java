/*
 * Builds and keeps a single search screen presenter: a SearchDataSource for the given text is
 * wrapped in a SearchScreenPresenter, which then gets a fixed set of delegates. Four interactors
 * made in the constructor are shared by those delegates and released by destroy. Every
 * getSearchPresenter call registers the presenter with parentPresenter, whether it was just built
 * or reused. removeSearchPresenter detaches it and, when asked, destroys it and drops the cached
 * reference so that the next call builds a new one.
 */
package unnamed;

public final class SearchPresenterFactory implements ScreenLifecycleHooks {
    private final GsContext gsContext;
    private final CompositePresenter parentPresenter;
    private final MainRouter mainRouter;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private final BillingController billingController;
    private final ItemService taskServiceInteractor;

    /**
     * Created once per factory and passed into the delegates of whichever search presenter is
     * built; destroy releases them.
     */
    private final PlaylistInteractor playlistInteractor;
    private final ShareTextInteractor shareTextInteractor;
    private final DbInteractorDelegate dbInteractorDelegate;
    private final FolderManager folderManager;

    /**
     * Null until the first getSearchPresenter call, and null again after removeSearchPresenter
     * with destroy true.
     */
    private SearchScreenPresenter searchPresenter;

    public SearchPresenterFactory(GsContext gsContext, CompositePresenter parentPresenter, MainRouter mainRouter, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, BillingController billingInteractor, ItemService taskServiceInteractor) {
        wb.e(gsContext, "gsContext");
        wb.e(parentPresenter, "parentPresenter");
        wb.e(mainRouter, "mainRouter");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(billingInteractor, "billingInteractor");
        wb.e(taskServiceInteractor, "taskServiceInteractor");

        this.gsContext = gsContext;
        this.parentPresenter = parentPresenter;
        this.mainRouter = mainRouter;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.billingController = billingInteractor;
        this.taskServiceInteractor = taskServiceInteractor;

        playlistInteractor = new PlaylistInteractor(gsContext, appPreferences, analytics, dbInteractor);
        shareTextInteractor = new ShareTextInteractor(gsContext, appPreferences, analytics, dbInteractor);
        dbInteractorDelegate = new DbInteractorDelegate(gsContext, appPreferences, analytics, dbInteractor);
        folderManager = new FolderManager(gsContext, appPreferences, analytics, dbInteractor);
    }

    /**
     * searchText is used only when nothing is cached, so a later call with different text returns
     * the presenter built for the earlier text. For example, calling with "a" and then "b",
     * without a destroying remove in between, returns a presenter whose data source was built from
     * "a".
     */
    public final SearchScreenPresenter getSearchPresenter(String searchText) {
        wb.e(searchText, "searchText");

        SearchScreenPresenter searchScreenPresenter = searchPresenter;
        if (searchScreenPresenter == null) {
            SearchDataSource searchDataSource = new SearchDataSource(gsContext, appPreferences, analytics, dbInteractor, searchText);
            SearchScreenPresenter newPresenter = new SearchScreenPresenter(gsContext, appPreferences, analytics, dbInteractor, searchDataSource, mainRouter);

            // Every delegate is built after newPresenter so that each can be given its query().
            newPresenter.addDelegate(new RadioPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, newPresenter.query()));
            newPresenter.addDelegate(new DeletedItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, newPresenter.query(), taskServiceInteractor));
            newPresenter.addDelegate(new ItemsPresenter(gsContext, appPreferences, analytics, dbInteractor, newPresenter.query(), playlistInteractor));
            newPresenter.addDelegate(new FolderHeaderPresenter(gsContext, appPreferences, analytics, dbInteractor, taskServiceInteractor, mainRouter));
            // The search deletion delegate takes getRootMenuSongs as its settings value.
            newPresenter.addDelegate(new DeleteItemsPresenter<>(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRootMenuSongs(), newPresenter.query(), new ItemListPresenter(gsContext, appPreferences, analytics, dbInteractor)));
            newPresenter.addDelegate(new SearchPresenter(gsContext, appPreferences, analytics, dbInteractor, newPresenter.query(), mainRouter));
            newPresenter.addDelegate(new SelectionPresenter2(gsContext, appPreferences, analytics, dbInteractor, newPresenter.query(), new FragmentUrlPresenter(gsContext, appPreferences, analytics), billingController, mainRouter));
            newPresenter.addDelegate(new SelectionPresenter(gsContext, appPreferences, analytics, dbInteractor, newPresenter.query(), shareTextInteractor, billingController, taskServiceInteractor, mainRouter));
            newPresenter.addDelegate(new SongListPresenter2(gsContext, appPreferences, analytics, dbInteractor, newPresenter.query(), null, folderManager));
            newPresenter.addDelegate(new SongCountPresenter(gsContext, appPreferences, analytics, dbInteractor, newPresenter.query(), dbInteractorDelegate));
            // Registration and caching happen only after all delegates have been added, so an
            // exception from a constructor above leaves the field null and the parent unchanged.
            parentPresenter.addDelegate(newPresenter);

            this.searchPresenter = newPresenter;
            return newPresenter;
        }
        // Reuse path: the cached presenter, with the delegates it was built with, is registered
        // again.
        parentPresenter.addDelegate(searchScreenPresenter);
        return searchScreenPresenter;
    }

    /**
     * Releases the four interactors first, then the cached presenter if one was built;
     * parentPresenter is not touched.
     */
    public void destroy() {
        playlistInteractor.destroy();
        shareTextInteractor.destroy();
        dbInteractorDelegate.destroy();
        folderManager.destroy();
        SearchScreenPresenter searchScreenPresenter = searchPresenter;
        if (searchScreenPresenter != null) {
            searchScreenPresenter.destroy();
        }
    }

    /**
     * Detaches the given presenter in every case. With destroy true, it destroys that argument and
     * clears the cached field, so the next get call builds from the new search text.
     */
    public final void removeSearchPresenter(SearchScreenPresenter presenter, boolean destroy) {
        wb.e(presenter, "presenter");

        parentPresenter.removeDelegate(presenter);
        if (destroy) {
            presenter.destroy();
            searchPresenter = null;
        }
    }
}
