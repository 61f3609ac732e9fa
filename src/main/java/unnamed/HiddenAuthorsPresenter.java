/*
 * Presenter for an authors list that adds a command for hidden authors. On start it calls
 * applyFilter on the attached view, if any, with ShowHiddenAuthors and true; choosing that action
 * opens the hidden-authors screen through the router, while other actions go to the base class.
 * When the language-manager screen reports result code 65535, the returned data is flagged as
 * changed.
 */
package unnamed;

public final class HiddenAuthorsPresenter extends BasePresenter2 {
    private final HiddenAuthorsRouter router;
    private DialogView view3;

    public HiddenAuthorsPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final LibraryRepository dbInteractor, final HiddenAuthorsRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(router, "router");
        this.router = router;
    }

    @Override
    public void attachView(final DialogView dialogView) {
        wb.e(dialogView, "view");
        super.attachView(dialogView);
        // view3 holds the same view the base class was given, set after the base class has
        // attached it.
        this.view3 = dialogView;
    }

    @Override
    public void onStart2() {
        super.onStart2();
        final AuthorsView authorsView = this.getView();
        if (authorsView != null) {
            authorsView.applyFilter(MenuAction.ShowHiddenAuthors, true);
        }
    }

    @Override
    public void onLocationChanged(final Screen screen, final TypedBundle typedBundle) {
        wb.e(screen, "location");
        wb.e(typedBundle, "data");
        super.onLocationChanged(screen, typedBundle);
        // Only this screen with this exact code sets DataChanged; any other screen or result code
        // leaves the bundle as the base class left it.
        if (screen == Screen.LangsManagerScreen && BundleUtils.getResultCode(typedBundle) == 65535) {
            typedBundle.putBoolean(ExtraKey.DataChanged, true);
        }
    }

    @Override
    public boolean onAction(final MenuAction menuAction) {
        wb.e(menuAction, "action");
        // ShowHiddenAuthors is handled here and reported as handled with true; every other action
        // is passed to the base class and its result returned.
        switch (menuAction) {
            case ShowHiddenAuthors:
                this.router.openHiddenAuthors();
                return true;
            default:
                return super.onAction(menuAction);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
