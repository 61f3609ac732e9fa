/*
 * Base for presenters that hand a chosen author on to a router: subclasses call navigateToAuthor,
 * which passes the author to the injected ItemSelectListener, while the other dependencies go to
 * BasePresenter2.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class AuthorRouterPresenter extends BasePresenter2 {
    private final ItemSelectListener router;

    public AuthorRouterPresenter(GsContext gsContext, AppPreferences2 appPreferences2, Analytics analytics, LibraryRepository dbInteractor, ItemSelectListener router) {
        super(gsContext, appPreferences2, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences2, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    /**
     * Apart from the null check, what happens to the selected author is left entirely to the
     * router.
     */
    protected final void navigateToAuthor(Author item) {
        Intrinsics.checkNotNullParameter(item, "author");
        this.router.onItemSelected(item);
    }
}
