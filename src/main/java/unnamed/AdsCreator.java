package unnamed;

/**
 * The platform factory the tasks build their parts with (InteractorFactory, which passes itself).
 */
public interface AdsCreator {
    /** A sync with the song server; the platform puts the licence check before it. */
    BaseRequestTask createSyncTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, boolean userInitiated);

    BaseRequestTask createImportTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, String url, String filepath, int direction);

    SettingsListener createDispatcher(AppContext gsContext);

    HttpClient createHttpClient();

    DeviceInfo createDeviceInfo(AppContext gsContext, Sha256Hasher sha256Encoder);
}
