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
    public TypedBundle doWork() {
        // Pending songs are scheduled first, then every table is cleared, and only then is the
        // result bundle built.
        scheduleTask$default(this, getGsSession().getPendingSongs(), 0, false, 6, null);
        getDao().clearAllTables();
        return createBundle(65535);
    }
}
