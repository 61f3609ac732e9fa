package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenPresenter extends BaseAppListPresenter {
    public MainScreenPresenter(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        // The list order is read from settings once, at construction.
        super(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().getRootMenuSongs(), LibraryRepository.SongsListType.Main);
    }
}
