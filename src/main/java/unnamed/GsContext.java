/*
 * Describes the platform the program runs on: the Android Context, storage places as StorageEntry,
 * assets, strings and build figures. Implementations supply the abstract methods. Each default
 * that overrides an AppContext method forwards to one of those methods, so callers through either
 * interface read the same values. Some forwards pass through a second default, such as
 * getIsPremiumUser through isPremiumUser. An implementation that overrides the inner default
 * therefore changes both names at once.
 */
package unnamed;

import android.content.Context;

/**
 * The platform the program runs on: its Android context, storage places, assets, strings and
 * build facts (AndroidContext). AppContext is the same interface under other names; its methods
 * answer here from the ones of this interface.
 */
public interface GsContext extends AppContext {
    Context getContext();

    String describeEnvironment(AppPreferences appPreferences);

    String getPackageName();

    boolean isGooglePlayAvailable();

    boolean isSdkAtLeast19();

    String getVersionName();

    String getDbAssetName();

    boolean isDebugEnabled();

    int getBuildNumber();

    @Override
    void clearCache();

    @Override
    Localizer getSettings();

    StorageEntry getExternalFilesDir();

    @Override
    StorageEntry getFilesDir();

    @Override
    StorageEntry getCacheDir();

    StorageEntry getLogFile();

    StorageEntry resolveFile(String url);

    int getAdBlockerState();

    boolean isOfflineSupported();

    long getStartTime();

    StorageEntry getSecondaryStorage();

    String getCountryCode();

    @Override
    InputStreamSource openAsset(String assetName);

    int getChecksumSeed();

    String getEdition();

    String getStoreName();

    float getScaledDensity();

    String getPlatformCode();

    int getLocalizedNumber();

    void setNewsSynced(boolean newsSynced);

    boolean isNewsSynced();

    /** Readies the calling (task) thread for work that answers through handlers, as the licence check does. */
    void ensureReady();

    // AppContext's names

    @Override
    default StorageEntry getExternalDir() {
        return getExternalFilesDir();
    }

    /**
     * getTempDir answers with the log file entry, not a directory of its own, so anything
     * AppContext callers treat as the temp location is whatever getLogFile returns.
     */
    @Override
    default StorageEntry getTempDir() {
        return getLogFile();
    }

    @Override
    default StorageEntry getDownloadsDir() {
        return getCacheDir();
    }

    @Override
    default StorageEntry resolveStorageDir(String folder) {
        return resolveFile(folder);
    }

    /**
     * Sits between getIsPremiumUser and isDebugEnabled. Overriding this default alone also changes
     * what AppContext callers of getIsPremiumUser receive.
     */
    default boolean isPremiumUser() {
        return isDebugEnabled();
    }

    @Override
    default boolean getIsPremiumUser() {
        return isPremiumUser();
    }

    /** The application's debuggable flag: false for the app as the manifest builds it. */
    default boolean isDebugBuild() {
        // Masks the application flags with FLAG_DEBUGGABLE, so no other flag bit affects the
        // result.
        return (getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    default boolean getIsDebugBuild() {
        return isDebugBuild();
    }

    /**
     * Same two-step forward as isPremiumUser: getIsFirstRun goes through here to
     * isGooglePlayAvailable.
     */
    default boolean isFirstRun() {
        return isGooglePlayAvailable();
    }

    @Override
    default boolean getIsFirstRun() {
        return isFirstRun();
    }

    @Override
    default boolean getIsNetworkAvailable() {
        return isOfflineSupported();
    }

    @Override
    default boolean isLoggedIn() {
        return isNewsSynced();
    }

    /**
     * setDebugLogging and isLoggedIn forward to the setter and getter of the newsSynced property,
     * so by default the two AppContext names read and write one value.
     */
    @Override
    default void setDebugLogging(boolean enabled) {
        setNewsSynced(enabled);
    }

    @Override
    default String resolveLabel(AppPreferences preferences) {
        return describeEnvironment(preferences);
    }

    @Override
    default int getThemeId() {
        return getBuildNumber();
    }

    @Override
    default int getVersionCode() {
        return getChecksumSeed();
    }

    @Override
    default int getLaunchCount() {
        return getAdBlockerState();
    }

    @Override
    default int getRetryCount() {
        return getLocalizedNumber();
    }

    @Override
    default float getFontScale() {
        return getScaledDensity();
    }

    @Override
    default long getLastSyncTime() {
        return getStartTime();
    }

    /**
     * getLocale and the non-overriding getLanguage both forward to getEdition, so by default they
     * always agree.
     */
    @Override
    default String getLocale() {
        return getEdition();
    }

    default String getLanguage() {
        return getEdition();
    }

    @Override
    default String getUserToken() {
        return getDbAssetName();
    }

    @Override
    default String getDeviceId() {
        return getCountryCode();
    }

    @Override
    default String getAppName() {
        return getPackageName();
    }

    @Override
    default String getLanguageTag() {
        return getVersionName();
    }

    @Override
    default String getUserAgent() {
        return getPlatformCode();
    }

    @Override
    default String getRegion() {
        return getStoreName();
    }
}
