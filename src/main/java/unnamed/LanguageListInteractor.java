/*
 * Supplies the language list by reading the repository's lists and mapping each result through
 * LanguageCopyMapper, so callers receive copies of the languages.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageListInteractor extends BasePresenter3 implements LanguageListProvider {
    private final LibraryRepository database;

    public LanguageListInteractor(GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        this.database = dbInteractor;
    }

    @Override
    public Single<List<GsLanguage>> loadLanguages(boolean selectedListed) {
        // The flag goes to observeLists unchanged; the shared INSTANCE mapper has no fields, so
        // one instance serves every call.
        return SequenceExtensionsKt.mapLazy(
            this.database.observeLists(selectedListed),
            LanguageCopyMapper.INSTANCE);
    }
}
