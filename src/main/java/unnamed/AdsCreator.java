/*
 * Declares one factory method per platform part, so callers get players, ads, dialogs, presenters,
 * tasks and storage objects from an implementation instead of building them. Thirteen of the
 * methods take the AppContext first, the three task methods take a GsContext and a TaskCallback
 * manager, and createSongQuery, createSongRepository and createHttpClient take no context.
 */
package unnamed;

/**
 * Makes the platform's parts for the code that cannot reach the application itself: tasks,
 * players, ads and storage services. GsApplication registers its InteractorFactory as the
 * CoreModule creator; tasks that create further tasks get it passed along.
 */
public interface AdsCreator {
    /**
     * The StorageListProvider made here is the type AudioPanelPresenter subscribes to through
     * loadStorageItems for each loaded song.
     */
    StorageListProvider createStorageListProvider(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String path);

    DeviceInfo createDeviceInfo(AppContext gsContext, Sha256Hasher sha256Encoder);

    Releasable createAudioPlayer(AppContext gsContext);

    DiskCache createStorageProvider(AppContext gsContext, AppPreferences2 appPreferences);

    PlaybackDialog createPlaybackDialog(AppContext gsContext);

    /**
     * The TaskRunner3 returned is the type ArgDbTask takes as its db thread and calls runWithRetry
     * on.
     */
    TaskRunner3 createSongQuery(SemaphoreLimiter dbThreadDispatcher, boolean db2);

    SettingsListener createDispatcher(AppContext gsContext);

    BannerAd createAdService(AppContext gsContext, BannerType adType, String keywords, boolean testMode);

    ScreenListener createScreenListener(AppContext gsContext);

    SongPrintView createPrintView(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ThemeColors resourceCache);

    BasePresenter createSongScrollController(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ActionDispatcher interactor, TaskStatusView audioPlayerInteractor);

    TrackListener createTrackListener(AppContext gsContext);

    BasePresenter createDialogHost(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> songs, LoadSasInteractor loadSasInteractor, BillingController billingInteractor, SongPrintView printInteractor, MainRouter router);

    /**
     * The TaskStatusView made here is the player control type AudioPanelPresenter drives and
     * createSongScrollController takes as audioPlayerInteractor.
     */
    TaskStatusView createTaskStatusView(AppContext gsContext, Analytics analytics);

    SongRepository createSongRepository();

    /**
     * The three task methods share their first five arguments; only the trailing ones differ per
     * task.
     */
    BaseRequestTask createExportTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, String url, ShareEntity shareItems, ExportType type);

    BaseRequestTask createSyncTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, boolean userInitiated);

    BaseRequestTask createImportTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, String url, String filepath, int direction);

    HttpClient createHttpClient();
}
