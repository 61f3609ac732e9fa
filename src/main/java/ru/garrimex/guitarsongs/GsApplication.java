/*
 * Sets up the app's process-wide services when the main process starts and hands them out to the
 * rest of the app. onCreate checks the ad-enabled flag, the process identity and the required app
 * splits. Only when the flag is off, this is the main process and the split check passes does it
 * store the static instance, register InteractorFactory with CoreModule and build the context,
 * preferences, analytics, library, policy, ad, billing and task services in dependency order. Each
 * service lands in a public field with a getter, and the two cloud storages come from provider
 * objects that read the application's fields. Every path through onCreate calls super.onCreate
 * exactly once.
 */
package ru.garrimex.guitarsongs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.play.core.missingsplits.MissingSplitsManager;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import unnamed.AdFactoryKt;
import unnamed.DropboxStorage;
import unnamed.AndroidExtensionsKt;
import unnamed.CloudStorage;
import unnamed.AnalyticsTracker;
import unnamed.AppPreferences2;
import unnamed.Analytics;
import unnamed.AnalyticsLoggingKt;
import unnamed.BannerAdController;
import unnamed.BillingInteractor;
import unnamed.Clock;
import unnamed.LibraryRepository;
import unnamed.DelegatingLogger2;
import unnamed.CoreModule;
import unnamed.Logger2;
import unnamed.LogExtensionsKt;
import unnamed.PlayServicesHelper;
import unnamed.PolicyConsentStore;
import unnamed.PolicyManager;
import unnamed.PreferenceKey;
import unnamed.PrefManager;
import unnamed.AndroidContext;
import unnamed.SongTaskService;
import unnamed.SqliteDatabase;
import unnamed.TaskDispatcher;
import unnamed.ViewActions;
import unnamed.fc;
import unnamed.h8;
import unnamed.i8;
import unnamed.kc;
import unnamed.ma;
import unnamed.md;
import unnamed.pa;
import unnamed.sb;
import unnamed.xb;

public class GsApplication extends MultiDexApplication {
    /**
     * Set only on the full main-process start in onCreate; it stays null in other processes, when
     * the ad flag is on, or when the split check fails, so getInstance can return null.
     */
    private static GsApplication instance;
    public static final GsApplication.Companion Companion = new GsApplication.Companion(null);
    /**
     * These public service fields stay null until the full initialization path in onCreate runs,
     * and no other path assigns them.
     */
    public AndroidContext gsContext;
    public AppPreferences2 appPreferences;
    public BillingInteractor billingInteractor;
    public LibraryRepository dbInteractor;
    public PolicyManager policyInteractor;
    public SongTaskService taskServiceInteractor;
    public BannerAdController adsInteractor;
    public Analytics analytics;
    /**
     * One logger object is handed to preferences, the context listener, the view transformer and
     * analytics, so all of them receive the same instance.
     */
    private final DelegatingLogger2 sharedState = new DelegatingLogger2();
    /**
     * Filled in the constructor from GoogleDriveSdkProvider and read only through
     * getGoogleDriveSdk; the Dropbox field below pairs with DropboxSdkProvider the same way.
     */
    private final h8 googleDriveSdkLazy;
    private final h8 dropboxSdkLazy;
    static final md<Object>[] delegatedProperties;

    static {
        // Index 0 describes googleDriveSdk and index 1 describes dropboxSdk; each getter reads the
        // matching index.
        md[] properties = new md[2];
        fc googleDriveSdkProperty = new fc(kc.b(GsApplication.class), "googleDriveSdk",
                "getGoogleDriveSdk()Lru/garrimex/googlesdk/CloudStorage;");
        kc.g(googleDriveSdkProperty);
        properties[0] = googleDriveSdkProperty;
        fc dropboxSdkProperty = new fc(kc.b(GsApplication.class), "dropboxSdk",
                "getDropboxSdk()Lru/garrimex/dropbox/DropboxStorage;");
        kc.g(dropboxSdkProperty);
        properties[1] = dropboxSdkProperty;
        delegatedProperties = properties;
    }

    /**
     * Returns false only when Play Core reports that required splits are missing and disables the
     * app. Below API 21, when nothing is missing, or when any step throws, it returns true so
     * startup continues. The split-name count and the missing flag are only logged.
     */
    private final boolean checkRequiredSplits() {
        if(21 <= Build.VERSION.SDK_INT) {
            try {
                MissingSplitsManager manager = MissingSplitsManagerFactory.create(this);
                PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                Log.w("asdf", "splits size = " + (pi.splitNames == null?Integer.valueOf(0):Integer.valueOf(pi.splitNames.length)));
                // This call both checks for missing splits and, when any are missing, disables the
                // app, so the caller must stop building services.
                if(manager.disableAppIfMissingRequiredSplits()) {
                    return false;
                } else {
                    Log.w("asdf", "splits check isMissing = " + Boolean.valueOf(manager.isMissingRequiredSplits()));
                }
            } catch (Exception e) {
                // A failure such as a package lookup error is logged at debug level and treated as
                // if no splits were missing.
                Log.d("GuitarSongs", e.toString());
            }
        }

        return true;
    }

    // The main process's command line equals the package name.
    private final boolean isMainProcess() {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            // The platform names the process (a host such as Robolectric runs it in a JVM whose
            // command line is not the package); older versions read /proc below.
            return this.getPackageName().equals(android.app.Application.getProcessName());
        }
        int pid = android.os.Process.myPid();
        try {
            // The cmdline file holds the process name followed by a NUL byte. Example: a secondary
            // process named with a ":remote" suffix after the package reads back with that suffix
            // and fails the equality check.
            InputStreamReader reader = new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"));
            Throwable failure = null;

            try {
                StringBuilder cmdline = new StringBuilder();

                while(true) {
                    int ch = reader.read();
                    // The test ch <= 0 stops at the NUL terminator (0) and at end of stream (-1),
                    // so a file without a NUL still ends the loop.
                    if(ch <= 0) {
                        return this.getPackageName().equals(cmdline.toString());
                    }

                    // Each byte becomes one char, which matches only for single-byte (ASCII)
                    // process names.
                    cmdline.append((char)ch);
                }
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                ma.a(reader, failure);
            }
        } catch (Exception e) {
            // Any read failure counts as not the main process, so onCreate skips full
            // initialization.
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Every component created from this application sees the context returned by
        // wrapWithAppLanguage; a null base is passed to the superclass as is.
        super.attachBaseContext(base != null?AndroidExtensionsKt.wrapWithAppLanguage(base):null);
    }

    public final BannerAdController getAdsInteractor() {
        return this.adsInteractor;
    }

    public final Analytics getAnalytics() {
        return this.analytics;
    }

    public final AppPreferences2 getAppPreferences() {
        return this.appPreferences;
    }

    public final BillingInteractor getBillingInteractor() {
        return this.billingInteractor;
    }

    public final LibraryRepository getDbInteractor() {
        return this.dbInteractor;
    }

    /**
     * Returns the value held by dropboxSdkLazy, which DropboxSdkProvider builds from gsContext and
     * appPreferences; if it is built before onCreate sets those fields, the storage receives
     * nulls.
     */
    public final DropboxStorage getDropboxSdk() {
        h8 lazy = this.dropboxSdkLazy;
        md<Object> property = delegatedProperties[1];
        return (DropboxStorage)lazy.getValue();
    }

    /**
     * Works like getDropboxSdk but through GoogleDriveSdkProvider, which needs gsContext and
     * analytics to be set.
     */
    public final CloudStorage getGoogleDriveSdk() {
        h8 lazy = this.googleDriveSdkLazy;
        md<Object> property = delegatedProperties[0];
        return (CloudStorage)lazy.getValue();
    }

    public final AndroidContext getGsContext() {
        return this.gsContext;
    }

    public final PolicyManager getPolicyInteractor() {
        return this.policyInteractor;
    }

    public final SongTaskService getTaskServiceInteractor() {
        return this.taskServiceInteractor;
    }

    public final void setAdsInteractor(BannerAdController adsInteractor) {
        this.adsInteractor = adsInteractor;
    }

    public final void setAnalytics(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onCreate() {
        // When AdFactoryKt.isEnabled is true, or in any process other than the main one, only the
        // framework's onCreate runs and no service is built.
        if(AdFactoryKt.isEnabled(this)) {
            super.onCreate();
        } else if(!this.isMainProcess()) {
            super.onCreate();
        } else {
            // Initialization stops when the split check returns false.
            if(!this.checkRequiredSplits()) {
                super.onCreate();
                return;
            }
            // The instance is published before any service exists, so code below that calls
            // getInstance gets this object while its service fields are still null.
            instance = this;
            SqliteDatabase.Companion.initialize(this);
            InteractorFactory interactorFactory = new InteractorFactory();
            // The factory is registered before anything below asks CoreModule for platform objects.
            CoreModule.getFactory().setCreator(interactorFactory);
            PlayServicesHelper.INSTANCE.registerFactories();
            this.setGsContext(new AndroidContext(this));
            // Preferences take gsContext, so setGsContext has to run first.
            this.setAppPreferences(new AppPreferences2(this.getGsContext(), new PrefManager(this, null)));
            this.getAppPreferences().reinitLogger(this.sharedState, null);
            this.getGsContext().setListener(this.sharedState);
            LogExtensionsKt.warning(this.sharedState, this.getGsContext().describeEnvironment(this.getAppPreferences()));
            ViewActions viewActions = CoreModule.getFactory().getTransformer().invoke(this.getGsContext(), this.sharedState);
            // Analytics must exist before LibraryRepository, PolicyManager and every later
            // interactor, all of which take it.
            this.setAnalytics(new AnalyticsTracker(this.getGsContext(), this.sharedState, viewActions));
            this.setDbInteractor(new LibraryRepository(this.getGsContext(), this.getAppPreferences(), this.getAnalytics()));
            PolicyConsentStore policyStore = new PolicyConsentStore(this.getGsContext(), new PrefManager(this, "policies"));
            // PolicyManager receives the factory itself, the library, and a separate preferences
            // file named "policies".
            this.setPolicyInteractor(new PolicyManager(interactorFactory, this.getGsContext(), this.getAnalytics(), this.getAppPreferences(), this.getDbInteractor(), policyStore));
            AdFactoryKt.initialize(this);
            // Analytics is enabled only if the stored policy has been accepted.
            this.getAnalytics().setEnabled(this.getPolicyInteractor().isPolicyAccepted());
            this.getAnalytics().trackError(this.getAppPreferences().getUserGuid());
            // These values are read before the updates that follow super.onCreate, so they show
            // the state before this start. On a first launch "inst" is still 0, and "asc" is the
            // count before this start is added.
            this.getAnalytics().trackCount("inst", this.getAppPreferences().getInstallDate());
            this.getAnalytics().trackCount("asc", this.getAppPreferences().getAppStartCount());
            AnalyticsLoggingKt.logPrefs(this.getAnalytics(), PreferenceKey.EDesign.toString(), this.getAppPreferences().getDesign().toString());
            AnalyticsLoggingKt.logPrefs(this.getAnalytics(), PreferenceKey.EDatabasePath.toString(), this.getAppPreferences().getDatabasePath());
            AnalyticsLoggingKt.logPrefs(this.getAnalytics(), PreferenceKey.EInstrument.toString(), this.getAppPreferences().getInstrument().toString());
            AnalyticsLoggingKt.logPrefs(this.getAnalytics(), PreferenceKey.EUserNotation.toString(), this.getAppPreferences().getUserNotation().toString());
            AnalyticsLoggingKt.logPrefs(this.getAnalytics(), PreferenceKey.EIsFixedSongTextSize.toString(), String.valueOf(this.getAppPreferences().isFixedSongTextSize()));
            AnalyticsLoggingKt.logPrefs(this.getAnalytics(), PreferenceKey.EIsAbusiveAllowed.toString(), String.valueOf(this.getAppPreferences().isAbusiveSongsAllowed()));
            AnalyticsLoggingKt.logPrefs(this.getAnalytics(), PreferenceKey.EShowSongPaused.toString(), String.valueOf(this.getAppPreferences().shouldShowSongPaused()));
            AnalyticsLoggingKt.logPrefs(this.getAnalytics(), PreferenceKey.EMetronomeEnabled.toString(), String.valueOf(this.getAppPreferences().isMetronomeEnabled()));
            // The ad controller needs the library and the policy manager, so it is built after
            // both.
            this.setAdsInteractor(new BannerAdController(this.getGsContext(), this.getAppPreferences(), this.getAnalytics(), this.getDbInteractor(), this.getPolicyInteractor()));
            this.setBillingInteractor(new BillingInteractor(this.getGsContext(), this.getAppPreferences(), this.getAnalytics()));
            this.setTaskServiceInteractor(new SongTaskService(this.getGsContext(), this.getAppPreferences(), this.getAnalytics(), new TaskDispatcher()));
            this.getBillingInteractor().removeObserver(this.getPolicyInteractor());
            LogExtensionsKt.debug(this.sharedState, "\napp oncreate");
            // The theme is applied before super.onCreate.
            AndroidExtensionsKt.applyTheme(this, this.getAppPreferences().getDesign());
            super.onCreate();
            // An install date of 0 means none is stored yet. It is set once to the current time in
            // seconds, and later starts leave it unchanged.
            if(this.getAppPreferences().getInstallDate() == 0) {
                this.getAppPreferences().setInstallDate(Clock.nowSeconds());
            }

            // Example: a stored count of 4 is tracked as 4 above and saved here as 5.
            int startCount = this.getAppPreferences().getAppStartCount();
            this.getAppPreferences().setAppStartCount(startCount + 1);
            // The current build number is written whenever it differs from the stored one, an
            // older build included; the write is skipped when they match.
            if(this.getAppPreferences().getBuildVersion() != this.getGsContext().getBuildNumber()) {
                this.getAppPreferences().setBuildVersion(this.getGsContext().getBuildNumber());
            }

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // analytics is null whenever onCreate took an early path, so the warning is sent only
        // after full initialization.
        if(this.analytics != null) {
            AnalyticsLoggingKt.logWarning(this.getAnalytics(), "app", "onLowMemory");
        }

    }

    public final void setAppPreferences(AppPreferences2 appPreferences) {
        this.appPreferences = appPreferences;
    }

    public final void setBillingInteractor(BillingInteractor billingInteractor) {
        this.billingInteractor = billingInteractor;
    }

    public final void setDbInteractor(LibraryRepository dbInteractor) {
        this.dbInteractor = dbInteractor;
    }

    public final void setGsContext(AndroidContext gsContext) {
        this.gsContext = gsContext;
    }

    public final void setPolicyInteractor(PolicyManager policyInteractor) {
        this.policyInteractor = policyInteractor;
    }

    public final void setTaskServiceInteractor(SongTaskService taskServiceInteractor) {
        this.taskServiceInteractor = taskServiceInteractor;
    }

    public GsApplication() {
        // The providers capture this application and read its fields only when b() is called, not
        // during construction.
        this.googleDriveSdkLazy = i8.a(new GoogleDriveSdkProvider());
        this.dropboxSdkLazy = i8.a(new DropboxSdkProvider());
    }

    /**
     * Returns null in any process or start where onCreate did not take the full path.
     */
    public static final GsApplication getInstance() {
        return instance;
    }

    /**
     * Gives static access through the instance field Companion; getInstance simply forwards to the
     * static method.
     */
    public static final class Companion {
        public final GsApplication getInstance() {
            return GsApplication.getInstance();
        }

        private Companion() {
        }

        public Companion(sb marker) {
            this();
        }
    }

    private final class DropboxSdkProvider extends xb implements pa<DropboxStorage> {
        @Override
        public final DropboxStorage b() {
            // Reads the outer application's current gsContext and appPreferences, so it must run
            // after onCreate has set them to get non-null arguments.
            return new DropboxStorage(GsApplication.this.getGsContext(), GsApplication.this.getAppPreferences());
        }

        DropboxSdkProvider() {
            super(0);
        }
    }

    private final class GoogleDriveSdkProvider extends xb implements pa<CloudStorage> {
        @Override
        public final CloudStorage b() {
            // Needs gsContext and analytics from the outer application, both of which onCreate
            // sets only on its full path.
            return new CloudStorage(GsApplication.this.getGsContext(), GsApplication.this.getAnalytics());
        }

        GoogleDriveSdkProvider() {
            super(0);
        }
    }
}
