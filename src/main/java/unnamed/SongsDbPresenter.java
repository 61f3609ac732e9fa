/*
 * Supplies the note names for the user's notation as a database task.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SongsDbPresenter extends BasePresenter3 implements LangsRepository {
    private final LibraryRepository dbInteractor;

    public SongsDbPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        this.dbInteractor = dbInteractor;
    }

    @Override
    public Single<List<String>> observeLangs() {
        LanguageId notation = this.getAppPreferences().getUserNotation();
        // The EPro notation is treated as the default notation.
        if (notation == LanguageId.EPro) {
            notation = LanguageId.EDefault;
        }
        // The task is given the repository's selected worker, and ValueFormatter turns the
        // notation into its note names.
        return DbTaskFactory.INSTANCE.createUsTask(this.dbInteractor.selectWorker(), notation, ValueFormatter.instance);
    }
}
