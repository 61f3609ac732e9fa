package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks each menu action of the screen; other delegates handle it.
 */
public final class LogPresenter extends BasePresenter2 {
    public LogPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        getAnalytics().trackAction("menu", action.name());
        return false;
    }
}
