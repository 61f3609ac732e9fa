/*
 * Keeps the author delivered through the result callback and turns the GoToAuthor menu action into
 * navigation to that author, handing every other action to the base presenter. The GoToAuthor
 * entry is switched on each time the screen resumes.
 */
package unnamed;

public final class AuthorDetailsPresenter extends AuthorRouterPresenter implements ResultCallback {
    private Author author;

    public AuthorDetailsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ItemSelectListener router) {
        super(gsContext, appPreferences, analytics, dbInteractor, router);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(dbInteractor, "dbInteractor");
        wb.e(router, "router");
    }

    @Override
    public void onResult(Author author) {
        wb.e(author, "author");
        // Replaces any earlier author, so onAction always navigates to the most recently delivered
        // one.
        this.author = author;
    }

    @Override
    public void onResume() {
        super.onResume();
        AuthorsView errorView = getView();
        if (errorView != null) {
            errorView.applyFilter(MenuAction.GoToAuthor, true);
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        if (action != MenuAction.GoToAuthor) {
            return super.onAction(action);
        }
        Author currentAuthor = this.author;
        if (currentAuthor == null) {
            // No author has been delivered yet, so the action is reported as not handled.
            return false;
        }
        navigateToAuthor(currentAuthor);
        return true;
    }
}
