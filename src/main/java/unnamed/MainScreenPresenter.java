/*
 * Sets up the shared list presenter for the main songs list: it passes the dependencies through
 * and fixes the list type to Main.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenPresenter extends BaseAppListPresenter {
    public MainScreenPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        // The list title is read from settings once, at construction.
        super(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRootMenuSongs(), LibraryRepository.SongsListType.Main);
        // These checks run after the superclass call, which already dereferenced gsContext.
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }
}
