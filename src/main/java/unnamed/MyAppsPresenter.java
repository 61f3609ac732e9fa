package unnamed;

public final class MyAppsPresenter extends BaseAppListPresenter {
    public MyAppsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        // The super call dereferences gsContext before the null check below runs, so a null
        // context fails there.
        super(gsContext, appPreferences, analytics, dbInteractor, gsContext.getSettings().T(), LibraryRepository.SongsListType.My);
        Intrinsics.e(gsContext, "gsContext");
        Intrinsics.e(appPreferences, "appPreferences");
        Intrinsics.e(analytics, "analytics");
        Intrinsics.e(dbInteractor, "dbInteractor");
    }
}
