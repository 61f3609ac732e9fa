package unnamed;

/**
 * The part that GsPresenterComponent builds once and shares with its presenter.
 */
public final class GsBasePresenter extends BasePresenter3 {
    public GsBasePresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        wb.e(dbInteractor, "dbInteractor");
    }

    public final void release() {
        destroy();
    }
}
