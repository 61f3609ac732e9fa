/*
 * Runs one background job per executeTask call and reports its progress and outcome through a
 * settings dispatcher. executeTask has createTask build the job for a TaskType from a TypedBundle,
 * which resumes the song library for most types. The job then runs on the calling thread, and its
 * result or an error-code bundle is kept. Afterwards the library is paused, the message is hidden,
 * the shared cancelable flag is cleared and the result is dispatched under the same task type.
 * Each job receives this runner as its callback, through which it relays progress, song-load
 * notices and cancel checks.
 */
package unnamed;

import kotlin.Lazy;
import java.util.List;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TaskRunner2 implements TaskCallback {
    /**
     * Holds the single reflected logger property, filled once in the static block below.
     */
    static final KProperty<Object>[] delegatedProperties;
    private final AdsCreator creator;
    /**
     * Receives all outgoing messages: show or hide of the progress message through
     * onSettingChanged, and results and follow-up jobs through onSettingAdded.
     */
    private final SettingsListener dispatcher;
    private final Analytics analytics;
    private final AppPreferences2 appPreferences;
    private final GsContext gsContext;
    /**
     * Song library created by this runner; createTask resumes it before most jobs and executeTask
     * pauses it after each one.
     */
    private final SongLibrary helper;
    /**
     * Carries the cancel state: executeTask sets the cancelable flag around each job and
     * isCancelled reads the cancel state from here.
     */
    private final SharedData sharedData;
    /**
     * When true, onFinished writes each progress update to the tracker.
     */
    private final boolean verboseLogging;
    /**
     * Defers fetching the analytics tracker until the first verbose log line needs it.
     */
    private final Lazy taskHostLazy;

    // Metadata of the lazily delegated logger property
    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskRunner2.class), "logger", "getLogger()Lru/garrimex/guitarsongs/core/logger/ILogger;");
        Reflection.property1(loggerProperty);
        properties[0] = loggerProperty;
        delegatedProperties = properties;
    }

    public TaskRunner2(GsContext gsContext, AdsCreator creator, AppPreferences2 appPreferences, Analytics analytics, SharedData sharedData, boolean verboseLogging) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(sharedData, "sharedData");
        this.gsContext = gsContext;
        this.creator = creator;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.sharedData = sharedData;
        this.verboseLogging = verboseLogging;
        // The library is built here rather than passed in, so this class drives its open, resume
        // and pause calls.
        this.helper = new SongLibrary(gsContext, appPreferences, analytics);
        this.dispatcher = creator.createDispatcher(gsContext);
        // Lazy initializer that fetches the analytics tracker on first use, reaching the private
        // analytics field through the static accessor at the end of the class.
        final class LoggerLazy extends Lambda implements ValueSource<Logger2> {
            @Override
            public final Logger2 getValue() {
                return TaskRunner2.getAnalytics(TaskRunner2.this).getTracker();
            }

            LoggerLazy() {
                super(0);
            }
        }
        this.taskHostLazy = LazyKt.lazy(new LoggerLazy());
        // Opens the database only long enough to run the folder check, then pauses it until a task
        // resumes it.
        this.helper.openDatabase(true);
        updateSongsFlag(this.helper);
        this.helper.onPause();
    }

    private final void updateSongsFlag(SongLibrary helper) {
        // Runs only while the folder-section preference is unset, and then enables it exactly when
        // the library already has at least one folder. A failure is logged under CMA::onCreate and
        // the setter is not called.
        if (!this.appPreferences.isFoldersSectionSet()) {
            try {
                boolean hasFolders = !helper.getAllFolders().isEmpty();
                this.appPreferences.setFolderSectionEnabled(hasFolders);
            } catch (Exception e) {
                AnalyticsLoggingKt.logException(this.analytics, "CMA::onCreate", e);
            }
        }
    }

    /**
     * Exceptions thrown while building a task escape executeTask: no error bundle is dispatched
     * and no cleanup runs. PostComplain, BackupDb, RestoreDb and ClearDb leave the library paused.
     */
    private final BaseRequestTask createTask(TaskType taskType, TypedBundle bundle) {
        switch (taskType) {
            case SyncWithServer:
                {
                    boolean silentMode = bundle.getBoolean(ExtraKey.SilentMode);
                    // Each case that resumes the library passes false, except SyncNews, which
                    // passes true.
                    this.helper.onResume(false);
                    return this.creator.createSyncTask(this, this.gsContext, this.appPreferences, this.helper, this.analytics, silentMode);
                }
            case PostComplain:
                {
                    Guid songGuid = BundleUtils.getSong(bundle).getSongGuid();
                    String name = BundleUtils.requireString(bundle, ExtraKey.Name);
                    String text = BundleUtils.requireString(bundle, ExtraKey.Text);
                    return new PostComplaintTask(this, this.gsContext, this.creator, this.appPreferences, this.helper, this.analytics, songGuid, name, text);
                }
            case DownloadLang:
                {
                    // A missing LangId reaches the task as -1; RemoveLang and
                    // ReceiveSongGuidFromServer use the same -1 default for their ids.
                    int langId = bundle.getInt(ExtraKey.LangId, -1);
                    this.helper.onResume(false);
                    return new DownloadLanguageTask(this, this.gsContext, this.creator, this.appPreferences, this.helper, this.analytics, langId);
                }
            case RemoveLang:
                {
                    int langId = bundle.getInt(ExtraKey.LangId, -1);
                    this.helper.onResume(false);
                    return new LanguageSelectTask(this, this.gsContext, this.appPreferences, this.helper, this.analytics, langId);
                }
            case RestoreAuthors:
                {
                    List<Author> authors = BundleUtils.getAuthors(bundle);
                    this.helper.onResume(false);
                    return new AuthorsLoadTask(this, this.gsContext, this.creator, this.appPreferences, this.helper, this.analytics, authors);
                }
            case ImportFromFile:
                {
                    String path = BundleUtils.requireString(bundle, ExtraKey.Path);
                    // Name is optional and may reach the import task as null, while a missing
                    // FolderId becomes -1.
                    String name = bundle.getString(ExtraKey.Name, null);
                    int folderId = bundle.getInt(ExtraKey.FolderId, -1);
                    this.helper.onResume(false);
                    return this.creator.createImportTask(this, this.gsContext, this.appPreferences, this.helper, this.analytics, name, path, folderId);
                }
            case ExportToFile:
                {
                    String path = BundleUtils.requireString(bundle, ExtraKey.Path);
                    EntityHolder2 shareItems = bundle.getParcelable(ExtraKey.ShareItems);
                    // ShareItems and ExportType must both be present; checkNotNull throws before
                    // the library is resumed.
                    Intrinsics.checkNotNull(shareItems);
                    ShareEntity shareEntity = (ShareEntity) shareItems.getEntity();
                    ExportType exportType = (ExportType) bundle.getSerializable(ExtraKey.ExportType);
                    Intrinsics.checkNotNull(exportType);
                    this.helper.onResume(false);
                    return this.creator.createExportTask(this, this.gsContext, this.appPreferences, this.helper, this.analytics, path, shareEntity, exportType);
                }
            case BackupDb:
                {
                    String path = BundleUtils.requireString(bundle, ExtraKey.Path);
                    // A missing Version is passed to the backup task as -1.
                    int version = bundle.getInt(ExtraKey.Version, -1);
                    return new UrlDownloadTask(this, this.gsContext, this.creator, this.appPreferences, this.helper, this.analytics, path, version);
                }
            case RestoreDb:
                {
                    String path = BundleUtils.requireString(bundle, ExtraKey.Path);
                    return new DbRestoreTask(this, this.gsContext, this.creator, this.appPreferences, this.helper, this.analytics, path);
                }
            case ClearDb:
                return new ClearDbTask(this, this.gsContext, this.appPreferences, this.helper, this.analytics);
            case DeleteAllFromDb:
                this.helper.onResume(false);
                return new PlaylistStartAction(this, this.gsContext, this.appPreferences, this.helper, this.analytics);
            case SyncNews:
                this.helper.onResume(true);
                return new NewsTask(this, this.gsContext, this.creator, this.appPreferences, this.helper, this.analytics);
            case ReceiveSongGuidFromServer:
                {
                    int songId = bundle.getInt(ExtraKey.SongId, -1);
                    // the song it brings is written into the library
                    this.helper.onResume(false);
                    return new RefreshTask(this, this.gsContext, this.creator, this.appPreferences, this.helper, this.analytics, songId);
                }
            // Any other type, such as SubTaskWithData, fails with NotImplementedError naming the
            // type.
            default:
                {
                    String reason = Intrinsics.stringPlus("Unknown task type ", taskType);
                    throw new NotImplementedError("An operation is not implemented: " + reason);
                }
        }
    }

    /**
     * Returns the lazily created tracker: the first call runs LoggerLazy, and later calls reuse
     * the same instance.
     */
    private final Logger2 getTaskHost() {
        Lazy valueHolder = this.taskHostLazy;
        KProperty<Object> kProperty = delegatedProperties[0];
        return (Logger2) valueHolder.getValue();
    }

    @Override
    public void onSongLoaded(Guid songGuid) {
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        // Queues a follow-up job through the dispatcher under SubTaskWithData, with the bundle
        // naming ReceiveSongGuidFromServer as its task type and carrying the song GUID as text.
        TypedBundle typedBundle = new TypedBundle();
        typedBundle.putString(ExtraKey.TaskType, TaskType.ReceiveSongGuidFromServer.toString());
        typedBundle.putString(ExtraKey.SongGuid, songGuid.toString());
        this.dispatcher.onSettingAdded(TaskType.SubTaskWithData, typedBundle);
    }

    /**
     * Sends HideMessage with an empty bundle; executeTask also calls this after every job to clear
     * the progress display.
     */
    @Override
    public void onStart() {
        TypedBundle typedBundle = new TypedBundle();
        this.dispatcher.onSettingChanged(MessageVisibility.HideMessage, typedBundle);
    }

    @Override
    public void onFinished(boolean silentMode, String message, int progress, boolean cancelable) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The check comes before the string is built, so the tracker is never fetched while
        // verboseLogging is false.
        if (this.verboseLogging) {
            LogExtensionsKt.debug(getTaskHost(), "publishProgress: " + message + ", " + progress);
        }
        // Each update is a complete ShowMessage bundle with text, percent, cancelable and silent
        // flags, e.g. message Loading and progress 40.
        TypedBundle typedBundle = new TypedBundle();
        typedBundle.putString(ExtraKey.Message, message);
        typedBundle.putInt(ExtraKey.ProgressPercent, progress);
        typedBundle.putBoolean(ExtraKey.Cancelable, cancelable);
        typedBundle.putBoolean(ExtraKey.SilentMode, silentMode);
        this.dispatcher.onSettingChanged(MessageVisibility.ShowMessage, typedBundle);
    }

    public final void executeTask(TaskType taskType, TypedBundle bundle) {
        TypedBundle result;
        Intrinsics.checkNotNullParameter(taskType, "taskType");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        BaseRequestTask task = createTask(taskType, bundle);
        SharedData sharedData = this.sharedData;
        SyncTask syncTask;
        // Only a SyncTask can declare itself cancelable; any other job runs with the shared flag
        // set to false.
        if (task instanceof SyncTask) {
            syncTask = (SyncTask) task;
        } else {
            syncTask = null;
        }
        sharedData.setCancelable(syncTask == null ? false : syncTask.isCancelable());
        // Failures that are Exceptions become result bundles, so the cleanup below still runs for
        // them.
        try {
            result = task.execute();
        } catch (ErrorCodeException e) {
            AnalyticsLoggingKt.logException(this.analytics, "TM::pd", e);
            TypedBundle typedBundle = new TypedBundle();
            BundleUtils.setResultCode(typedBundle, e.getErrorCode());
            result = typedBundle;
        } catch (Exception e2) {
            AnalyticsLoggingKt.logException(this.analytics, "TM::pd", e2);
            TypedBundle typedBundle2 = new TypedBundle();
            BundleUtils.setResultCode(typedBundle2, 164);
            result = typedBundle2;
        }
        // Cleanup order: pause the library resumed in createTask, hide the progress message, clear
        // the cancelable flag, and only then dispatch the result under the original task type, so
        // receivers get the result after the display is reset.
        this.helper.onPause();
        onStart();
        this.sharedData.setCancelable(false);
        this.dispatcher.onSettingAdded(taskType, result);
    }

    /**
     * Jobs poll this through their callback; the answer comes from the shared data, not from any
     * field of this runner.
     */
    @Override
    public boolean isCancelled() {
        return this.sharedData.isCancelled();
    }

    // Accessor used by the lazy logger initializer
    public static final Analytics getAnalytics(TaskRunner2 runner) {
        return runner.analytics;
    }
}
