package unnamed;

/**
 * The search results screen: a song list over the search's data source, a type of its own so the
 * view model can hand it back to SearchPresenterFactory.
 */
public final class SearchScreenPresenter extends SaListPresenter {
    public SearchScreenPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SearchDataSource dataSource, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor, dataSource, router);
    }
}
