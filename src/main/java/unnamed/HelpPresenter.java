/*
 * Presenter that enables a Help menu entry and sends it to the About screen. Every other action
 * falls through to BasePresenter2.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HelpPresenter extends BasePresenter2 {
    private final InfoRouter router;

    public HelpPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final LibraryRepository dbInteractor,
                         final InfoRouter router) {
        // The base constructor runs before these checks, so null arguments reach it first.
        super(gsContext, appPreferences, analytics, dbInteractor);

        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    @Override
    public void updateMenu() {
        // The base menu is set up first. Help is then passed to the view with true, but only while
        // a view is attached.
        super.updateMenu();
        AuthorsView authorsView = this.getView();
        if (authorsView != null) {
            authorsView.applyFilter(MenuAction.Help, true);
        }
    }

    @Override
    public boolean onAction(final MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case Help: {
                this.router.navigateToAbout();
                return true;
            }
            default: {
                return super.onAction(action);
            }
        }
    }
}
