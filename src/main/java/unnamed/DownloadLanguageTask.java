package unnamed;

import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Downloads every song of one language from the server (sync_bunch with the language id) and marks
 * the language present. The result bundle carries the language id, as LanguageSelectTask's does.
 */
public final class DownloadLanguageTask extends SyncTask {
    private final int langId;

    public DownloadLanguageTask(TaskCallback manager, GsContext context, AdsCreator creator, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, int langId) {
        super(manager, context, creator, appPreferences, dao, analytics, false);
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.langId = langId;
    }

    @Override
    public TypedBundle execute() {
        BaseRequestTask.publishProgressDefaults(this, getGsSession().getInetReceiveMessage(), 0, false, 6, null);
        int code;
        try {
            // nothing counts as removed here: the authors of the language being downloaded are saved too
            setRemovedLangIds(new HashSet<>());
            code = requestSyncSongsSize(this.langId);
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "DLT::runTask 00", e);
            code = 132;
        }
        // each later step runs only while the code is 65535 and the task is not cancelled
        code = resolveFlag(code);
        if (code == 65535) {
            try {
                setSongGuids(getDao().getSongGuids());
                code = syncBunch(this.langId);
            } catch (Exception e) {
                AnalyticsLoggingKt.logException(getAnalytics(), "DLT::runTask 0", e);
                code = 115;
            }
        }
        code = resolveFlag(code);
        if (code == 65535) {
            try {
                getDao().setLanguageRemoved(this.langId, false);
            } catch (Exception e) {
                AnalyticsLoggingKt.logException(getAnalytics(), "DLT::runTask 1", e);
                code = 118;
            }
        }
        TypedBundle bundle = createBundle(code);
        bundle.putInt(ExtraKey.LangId, this.langId);
        return bundle;
    }
}
