package unnamed;

import java.util.List;

/**
 * Serves language lists read from the repository.
 */
public final class LanguageListInteractor extends BasePresenter3 implements LanguageListProvider {
    private final LibraryRepository database;

    public LanguageListInteractor(GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.e(gsContext, "gsContext");
        Intrinsics.e(appPreferences, "appPreferences");
        Intrinsics.e(analytics, "analytics");
        Intrinsics.e(dbInteractor, "dbInteractor");
        this.database = dbInteractor;
    }

    @Override
    public Single<List<GsLanguage>> loadLanguages(boolean selectedListed) {
        return SequenceExtensionsKt.mapLazy(
            this.database.observeLists(selectedListed),
            LanguageCopyMapper.INSTANCE);
    }
}
