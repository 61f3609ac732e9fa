package unnamed;

/**
 * The empty-database screen: each button makes an empty song database in the app's own files
 * (internal) or on the external storage (external), after which the program goes on with the
 * user's own songs only.
 */
public final class DbIsEmptyPresenter extends CompositePresenter {
    private final MainRouter router;

    public DbIsEmptyPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(router, "router");
        this.router = router;
    }

    private void createDb(String path) {
        this.getAppPreferences().setDatabasePath(path);
        this.getDbInteractor().setMySongsOnly();
        AnalyticsLoggingKt.logUsage(this.getAnalytics(), "dbie", path);
        this.router.start();
    }

    public final void onCreateInternalDbClick() {
        createDb(this.getGsContext().getFilesDir().getName2());
    }

    public final void onCreateExternalDbClick() {
        createDb(this.getGsContext().getExternalDir().getName2());
    }
}
