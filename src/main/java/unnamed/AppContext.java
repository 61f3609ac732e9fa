/*
 * Declares the application-wide values that other code reads through one interface: storage
 * directories as StorageEntry objects, user and build flags, locale, version and theme data, asset
 * access, and two actions, clearing the cache and switching debug logging. The interface has no
 * behaviour of its own; each implementation decides every value.
 */
package unnamed;

public interface AppContext {
	StorageEntry getExternalDir();

	boolean getIsPremiumUser();

	boolean getIsDebugBuild();

	boolean getIsNetworkAvailable();

	String resolveLabel(AppPreferences preferences);

	int getThemeId();

	void clearCache();

	int getVersionCode();

	String getLanguageTag();

	StorageEntry getTempDir();

	StorageEntry getCacheDir();

	int getLaunchCount();

	void setDebugLogging(boolean enabled);

	StorageEntry getDownloadsDir();

	int getRetryCount();

	StorageEntry resolveStorageDir(String folder);

	float getFontScale();

	String getDeviceId();

	long getLastSyncTime();

	StorageEntry getFilesDir();

	Localizer getSettings();

	InputStreamSource openAsset(String fileName);

	String getLocale();

	boolean getIsFirstRun();

	String getUserToken();

	String getUserAgent();

	String getRegion();

	String getAppName();

	boolean isLoggedIn();
}
