package unnamed;

/**
 * The presenter that GsPresenterComponent attaches to its parent; it keeps the shared base part
 * and the router.
 */
public class GsPresenter extends CompositePresenter {
    private final GsBasePresenter basePresenter;
    private final MainRouter router;

    public GsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
            GsBasePresenter basePresenter, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(basePresenter, "basePresenter");
        wb.e(router, "router");
        this.basePresenter = basePresenter;
        this.router = router;
    }

    public final void release() {
        destroy();
    }
}
