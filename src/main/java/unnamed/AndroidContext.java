/*
 * Supplies the rest of the program with Android platform facts and services behind GsContext:
 * storage locations wrapped as StorageEntry, package and version names, country code, asset
 * streams, permission checks and an ad-blocking probe. Package and version names come from Kotlin
 * lazy delegates, so each is computed on first request and reused afterwards. Localized strings
 * come from a cached provider that clearCache drops, so the next getSettings call builds a fresh
 * one. Build constants are fixed in the constructor, while the listener and news-sync flag are
 * plain mutable fields with no synchronization.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class AndroidContext implements GsContext {
   private Logger2 listener;
   private final Context context;
   private final long startTime;
   /**
    * Each delegate runs its lambda once, on the first getter call, and then returns the stored
    * value.
    */
   private final Lazy packageNameLazy$delegate;
   private final Lazy versionNameLazy$delegate;
   private boolean debugEnabled;
   private boolean newsSynced;
   private final String dataDir;
   private final boolean supportsModernApi;
   private final boolean offlineSupported;
   /**
    * Null until getSettings first builds it, and null again after clearCache.
    */
   private AndroidStringProvider cachedStore;
   private final String platformCode;
   private final String edition;
   private final String storeName;
   private final int buildNumber;
   private final int checksumSeed;
   /**
    * Index 0 is packageName and index 1 is versionName, matching the order built in the static
    * block.
    */
   private static final KProperty<Object>[] $$delegatedProperties;

   public AndroidContext(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.startTime = Clock.nowMillis();
      this.packageNameLazy$delegate = LazyKt.lazy(() -> this.getContext().getPackageName());
      this.versionNameLazy$delegate = LazyKt.lazy(() -> {
         try {
            // Goes through getPackageName, so the package-name delegate is resolved first; a
            // missing package yields the localized "unknown" text, which also builds the settings
            // provider.
            return this.getContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
         } catch (PackageManager.NameNotFoundException e) {
            return this.getSettings().getUnknown();
         }
      });
      String dataDir = this.getContext().getApplicationInfo().dataDir;
      Intrinsics.checkNotNullExpressionValue(dataDir, "context.applicationInfo.dataDir");
      this.dataDir = dataDir;
      // Evaluated once per instance, so isSdkAtLeast19 is a field read rather than a version
      // check.
      this.supportsModernApi = Build.VERSION.SDK_INT >= 19;
      this.offlineSupported = true;
      this.platformCode = "andr";
      this.edition = "pro";
      this.storeName = "googlePlay";
      this.buildNumber = 332;
      this.checksumSeed = 1609676692;
   }

   // True when a line of /etc/hosts mentions admob
   private boolean hostsFileBlocksAds() {
      // Try-with-resources closes the reader on every path, and any failure, such as an unreadable
      // file, counts as not blocked.
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")))) {
         String line;
         while ((line = reader.readLine()) != null) {
            // The match is case-sensitive, so a line containing only "AdMob" does not count.
            if (StringsKt.contains(line, "admob", false)) {
               return true;
            }
         }
         return false;
      } catch (Exception e) {
         return false;
      }
   }

   // True when the admob host resolves to localhost
   private boolean adHostResolvesToLocalhost() {
      try {
         // getByName performs a DNS lookup, so this can block; only an unknown host is caught and
         // treated as not blocked.
         if (Intrinsics.areEqual(InetAddress.getByName("c.admob.com").getHostAddress(), "127.0.0.1")) {
            return true;
         }
      } catch (UnknownHostException e) {
      }
      return false;
   }

   @Override
   public final String describeEnvironment(AppPreferences appPreferences) {
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      String dbPath = appPreferences.getDatabasePath();
      int androidVersion = Build.VERSION.SDK_INT;
      String buildDevice = Build.DEVICE;
      String brand = Build.BRAND;
      String user = appPreferences.getUserGuid();
      String dbUser = appPreferences.getUserDbGuid();
      StorageEntry logFile = this.getLogFile();
      String logFileName = logFile.getName();
      boolean logFileExists = logFile.exists();
      boolean logFileExternal = logFile.isExternal();
      boolean permissionGranted = this.hasStoragePermission();
      int savedTime = appPreferences.getInstallDate();
      // Both times are seconds from Clock, so the difference is in the same unit as the
      // saved value.
      int elapsedTime = Clock.nowSeconds() - savedTime;
      Sha256Hasher encoder = new Sha256Hasher();
      // The version text is fixed here rather than taken from getVersionName, and the CRC line
      // builds a new SignatureChecker with a Sha256Hasher on every call.
      return "App version: 332 - 7.4.31 pro\nDB path: " + dbPath + "\nAndroid version: " + androidVersion + "\nDevice: " + buildDevice
            + "\nBrand: " + brand + "\nUser: " + user + "\nDbUser: " + dbUser + "\nLog file: " + logFileName + ", " + logFileExists + ", " + logFileExternal
            + "\nPermission grant: " + permissionGranted + "\nTime: " + elapsedTime + "\nCRC: " + new SignatureChecker(this.getContext(), encoder).getChecksum();
   }

   @Override
   public String getPackageName() {
      Lazy delegate = this.packageNameLazy$delegate;
      KProperty property = $$delegatedProperties[0];
      // The first call runs the package-name lambda, and later calls return the same string.
      return (String)delegate.getValue();
   }

   public final String getDataDir() {
      return this.dataDir;
   }

   public final boolean hasStoragePermission() {
      // Below API 23 runtime permissions do not exist, so the permission counts as granted. From
      // 23 on, a result of 0 is PackageManager.PERMISSION_GRANTED.
      if (Build.VERSION.SDK_INT < 23) {
         return true;
      } else {
         int result = this.getContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
         return result == 0;
      }
   }

   public final void setListener(Logger2 listener) {
      this.listener = listener;
   }

   @Override
   public Context getContext() {
      return this.context;
   }

   @Override
   public boolean isGooglePlayAvailable() {
      return GoogleSignInHelper.checker.isAvailable(this.getContext());
   }

   @Override
   public boolean isSdkAtLeast19() {
      return this.supportsModernApi;
   }

   @Override
   public String getVersionName() {
      Lazy delegate = this.versionNameLazy$delegate;
      KProperty property = $$delegatedProperties[1];
      return (String)delegate.getValue();
   }

   @Override
   public String getDbAssetName() {
      return "songs.zip";
   }

   @Override
   public boolean isDebugEnabled() {
      return this.debugEnabled;
   }

   @Override
   public int getBuildNumber() {
      return this.buildNumber;
   }

   @Override
   public void clearCache() {
      this.cachedStore = null;
   }

   @Override
   public Localizer getSettings() {
      AndroidStringProvider provider = this.cachedStore;
      // The provider wraps a context set to the app language, so strings follow that language
      // rather than only the system locale.
      if (provider == null) {
         provider = new AndroidStringProvider(AndroidExtensionsKt.wrapWithAppLanguage(this.getContext()));
         this.cachedStore = provider;
      }

      return provider;
   }

   @Override
   public StorageEntry getExternalFilesDir() {
      File externalFilesDir = this.getContext().getExternalFilesDir((String)null);
      // getExternalFilesDir returns null when shared storage is unavailable, and the public
      // external storage root is used instead.
      if (externalFilesDir == null) {
         externalFilesDir = Environment.getExternalStorageDirectory();
      }
      StorageEntry storage = (StorageEntry)(new DbPath(externalFilesDir));
      return storage;
   }

   @Override
   public StorageEntry getFilesDir() {
      File filesDir = this.getContext().getFilesDir();
      // Falls back to the dataDir captured in the constructor, so a StorageEntry is always
      // returned.
      return (StorageEntry)(filesDir != null ? new DbPath(filesDir) : new DbPath(this.getDataDir()));
   }

   @Override
   public StorageEntry getCacheDir() {
      File cacheDir = this.getContext().getCacheDir();
      // With no cache dir, this chains to getFilesDir and therefore possibly to dataDir.
      return cacheDir != null ? (StorageEntry)(new DbPath(cacheDir)) : this.getFilesDir();
   }

   @Override
   public StorageEntry getLogFile() {
      File dir = this.getContext().getFilesDir();
      // Unlike getFilesDir there is no fallback here: a null files dir throws.
      Intrinsics.checkNotNullExpressionValue(dir, "dir");
      return (StorageEntry)(new DbPath(dir, "gs_log.txt"));
   }

   @Override
   public StorageEntry resolveFile(String url) {
      Intrinsics.checkNotNullParameter(url, "url");
      if (Build.VERSION.SDK_INT > 24 && FileUtils.isSharedStorageUrl(url)) {
         return (StorageEntry)(new DocumentEntry(this.getContext(), url));
      } else {
         return (StorageEntry)(StringsKt.startsWith(url, "file://", false) ? new DbPath(Uri.parse(url).getPath()) : new DbPath(url));
      }
   }

   // 0: no ad blocking found, 1: blocked in /etc/hosts, 2: blocked by DNS (not checked on the main thread)
   @Override
   public int getAdBlockerState() {
      if (this.hostsFileBlocksAds()) {
         return 1;
      }
      // Thread id 1 is taken as the main thread, where Android forbids network calls, so the DNS
      // probe runs only on other threads.
      if (Thread.currentThread().getId() != 1L && this.adHostResolvesToLocalhost()) {
         return 2;
      }
      return 0;
   }

   @Override
   public boolean isOfflineSupported() {
      return this.offlineSupported;
   }

   @Override
   public long getStartTime() {
      return this.startTime;
   }

   @Override
   public StorageEntry getSecondaryStorage() {
      String path = System.getenv("SECONDARY_STORAGE");
      // Returns null when the environment variable is absent.
      return path != null ? (StorageEntry)(new DbPath(path)) : null;
   }

   @Override
   public String getCountryCode() {
      Locale locale = Locale.getDefault();
      String localeCountry = locale.getCountry();
      Intrinsics.checkNotNullExpressionValue(localeCountry, "localeCountry");
      String result;
      // Lookup order is locale country, then SIM country, then the upper-cased language. For
      // example, a locale of "en" with no country and no SIM country gives "EN".
      if (localeCountry.length() > 0) {
         result = localeCountry.toUpperCase();
         Intrinsics.checkNotNullExpressionValue(result, "(this as java.lang.String).toUpperCase()");
         return result;
      } else {
         try {
            Object systemService = this.getContext().getSystemService("phone");
            // Guards against getSystemService returning null or an unexpected type.
            TelephonyManager manager = systemService instanceof TelephonyManager ? (TelephonyManager)systemService : null;
            String code = manager != null ? manager.getSimCountryIso() : null;
            if (code == null) {
               code = "";
            }

            if (code.length() > 0) {
               result = code.toUpperCase();
               Intrinsics.checkNotNullExpressionValue(result, "(this as java.lang.String).toUpperCase()");
               return result;
            }

            code = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(code, "locale.language");
            String language = code.toUpperCase();
            Intrinsics.checkNotNullExpressionValue(language, "(this as java.lang.String).toUpperCase()");
            result = language;
         } catch (Exception e) {
            // Any failure in the SIM or language fallback yields an empty code rather than an
            // error.
            result = "";
         }

         return result;
      }
   }

   @Override
   public InputStreamSource openAsset(String assetName) {
      try {
         Intrinsics.checkNotNullParameter(assetName, "assetName");

         InputStream inputStream;
         try {
            inputStream = this.getContext().getAssets().open(assetName);
         } catch (IOException e) {
            // An asset that cannot be opened surfaces as an ErrorCodeException carrying the
            // IOException.
            throw new ErrorCodeException(28, e, "CANT_OPEN_DB_ASSET_FILE");
         }

         Intrinsics.checkNotNullExpressionValue(inputStream, "try {\n\t\t\tcontext.assets.open(assetName)\n\t\t} catch (e: IOException) {\n\t\t\tthrow GsException(GsError.CANT_OPEN_DB_ASSET_FILE, e, \"CANT_OPEN_DB_ASSET_FILE\")\n\t\t}");

         try {
            // The text after the last dot decides wrapping: "songs.zip" gives "zip" and is read as
            // GZIP data, while a name with no dot gives "" and is left raw. The GZIPInputStream
            // constructor reads the header, so a non-GZIP ".zip" asset fails here.
            inputStream = (InputStream)("zip".equals(StringsKt.substringAfterLast(assetName, '.', "")) ? new GZIPInputStream(inputStream) : inputStream);
         } catch (IOException e) {
            throw new ErrorCodeException(29, e, "CANT_OPEN_DB_ASSET_ZIP_FILE");
         }

         // The stream is buffered after decompression, so reads from the caller are batched.
         return (InputStreamSource)(new InputStreamSource((InputStream)(new BufferedInputStream(inputStream))));
      } catch (Throwable t) {
         // Rethrows the original throwable unchanged, including the ErrorCodeExceptions above,
         // without declaring it.
         throw sneakyThrow(t);
      }
   }

   @Override
   public int getChecksumSeed() {
      return this.checksumSeed;
   }

   @Override
   public String getEdition() {
      return this.edition;
   }

   @Override
   public String getStoreName() {
      return this.storeName;
   }

   @Override
   public float getScaledDensity() {
      return this.getContext().getResources().getDisplayMetrics().scaledDensity;
   }

   @Override
   public String getPlatformCode() {
      return this.platformCode;
   }

   @Override
   public int getLocalizedNumber() {
      // The language id must be a decimal string, or parseInt throws NumberFormatException.
      return Integer.parseInt(this.getSettings().getLangId());
   }

   // A thread without a looper gets one, so handlers can be made on it.
   @Override
   public void ensureReady() {
      if (Looper.myLooper() == null) {
         // Looper.prepare throws if the thread already has a looper, hence the check first.
         Looper.prepare();
      }
   }

   @Override
   public void setNewsSynced(boolean newsSynced) {
      this.newsSynced = newsSynced;
   }

   @Override
   public boolean isNewsSynced() {
      return this.newsSynced;
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At each call site T is inferred as an unchecked type, so the compiler accepts the throw,
      // while the declared return type lets callers write "throw sneakyThrow(t)".
      throw (T) thrown;
   }

   static {
      // Builds the property references that the delegated getters index into.
      KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AndroidContext.class), "packageName", "getPackageName()Ljava/lang/String;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AndroidContext.class), "versionName", "getVersionName()Ljava/lang/String;"))};
      $$delegatedProperties = properties;
   }
}
