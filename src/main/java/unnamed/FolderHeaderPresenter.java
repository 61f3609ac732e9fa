package unnamed;

/**
 * The search box in the toolbar of the list screens: a submitted text opens the search results for
 * it. Typing alone searches nothing.
 */
public final class FolderHeaderPresenter extends BasePresenter2 implements StringActions {
    private final MainRouter router;

    public FolderHeaderPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ItemService taskServiceInteractor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(router, "router");
        this.router = router;
    }

    @Override
    public void showHint(String query) {
        wb.e(query, "query");
        String text = query.trim();
        if (text.isEmpty()) {
            return;
        }
        AnalyticsLoggingKt.logUsage(getAnalytics(), "search", text);
        this.router.showMessage(text);
    }

    @Override
    public void showMessage(String text) {
    }

    @Override
    public void hide() {
    }
}
