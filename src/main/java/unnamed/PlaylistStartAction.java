package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistStartAction extends BaseRequestTask {
    public PlaylistStartAction(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics) {
        super(manager, context, appPreferences, dao, analytics, false);
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
    }

    @Override
    public TypedBundle execute() {
        // The removing message is published first, then every table is cleared, and only then is the
        // result bundle built.
        BaseRequestTask.publishProgressDefaults(this, getGsSession().getRemovingInProgress(), 0, false, 6, null);
        getDao().clearAllTables();
        return createBundle(65535);
    }
}
