/*
 * Gates a sync run behind a Play licensing check. execute() starts LicenseChecker.checkAccess with
 * a LicenseCallback and blocks on a private lock until a callback method hands back a TypedBundle
 * through storeResult. Only allow runs the inherited SyncTask.execute, so the real work happens on
 * the callback's thread while the caller waits. The other outcomes store bundles from createBundle
 * carrying a numeric code. Each callback method calls onDestroy on the checker before storing its
 * result.
 */
package unnamed;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

public final class LicenseTask extends SyncTask {
    static final md<Object>[] delegatedProperties;

    static {
        md[] properties = new md[2];
        fc callbackProperty = new fc(kc.b(LicenseTask.class), "licenseCheckerCallback", "getLicenseCheckerCallback()Lru/garrimex/guitarsongs/taskmanager/tasks/SyncWithServerTask$MyLicenseCheckerCallback;");
        kc.g(callbackProperty);
        properties[0] = callbackProperty;
        fc checkerProperty = new fc(kc.b(LicenseTask.class), "licenseChecker", "getLicenseChecker()Lcom/google/android/vending/licensing/LicenseChecker;");
        kc.g(checkerProperty);
        properties[1] = checkerProperty;
        delegatedProperties = properties;
    }

    private final h8 callbackLazy;
    /**
     * Both allow and dontAllow read this flag; when it is true, either path stores code 1 instead
     * of its usual outcome.
     */
    private boolean denied;
    private final h8 checkerLazy;
    private final Object lock = new Object();
    /**
     * Stays null until a callback stores a bundle; execute() waits on lock until it becomes
     * non-null.
     */
    private TypedBundle result;

    private final class LicenseCallback implements LicenseCheckerCallback {
        public LicenseCallback() {
        }

        @Override
        public void allow(int i) {
            LicenseTask.this.getLicenseChecker().onDestroy();
            if (LicenseTask.this.denied || LicenseTask.this.isTaskCancelled()) {
                LicenseTask.this.storeResult(LicenseTask.this.createBundle(1));
                return;
            }
            try {
                TypedBundle runTaskFromManager = LicenseTask.super.execute();
                AnalyticsLoggingKt.logStatistic(LicenseTask.this.getAnalytics(), "Lic", "Ok");
                LicenseTask.this.storeResult(runTaskFromManager);
            } catch (Exception e) {
                AnalyticsLoggingKt.logError(LicenseTask.this.getAnalytics(), "run", e.toString());
                LicenseTask.this.storeResult(LicenseTask.this.createBundle(110));
            }
        }

        @Override
        public void applicationError(int i) {
            LicenseTask.this.getLicenseChecker().onDestroy();
            LicenseTask.this.storeResult(LicenseTask.this.createBundle(114));
        }

        @Override
        public void dontAllow(int i) {
            LicenseTask.this.getLicenseChecker().onDestroy();
            LicenseTask.this.stop();
            if (LicenseTask.this.denied || LicenseTask.this.isTaskCancelled()) {
                LicenseTask.this.storeResult(LicenseTask.this.createBundle(1));
                return;
            }
            AnalyticsLoggingKt.logStatistic(LicenseTask.this.getAnalytics(), "Lic", wb.k("reason", i));
            if (i == 291) {
                LicenseTask.this.storeResult(LicenseTask.this.createBundle(130));
            } else {
                LicenseTask.this.storeResult(LicenseTask.this.createBundle(6));
            }
        }
    }

    public LicenseTask(TaskCallback taskCallback, GsContext gsContext, AdsCreator adsCreator, AppPreferences2 appPreferences, SongLibrary songDao, Analytics analytics, boolean isFree) {
        super(taskCallback, gsContext, adsCreator, appPreferences, songDao, analytics, isFree);
        wb.e(taskCallback, "manager");
        wb.e(gsContext, "gsContext");
        wb.e(adsCreator, "creator");
        wb.e(appPreferences, "appPreferences");
        wb.e(songDao, "dao");
        wb.e(analytics, "analytics");

        final class CallbackFactory extends xb implements pa<LicenseCallback> {
            CallbackFactory() {
                super(0);
            }

            @Override
            public final LicenseCallback b() {
                return new LicenseCallback();
            }
        }

        // CallbackFactory builds an inner LicenseCallback, so the callback can reach this task's
        // fields and getters.
        this.callbackLazy = i8.a(new CallbackFactory());
        this.checkerLazy = i8.a(new LicenseCheckerFactory(gsContext, appPreferences));
    }

    private final LicenseChecker getLicenseChecker() {
        h8 lazy = this.checkerLazy;
        md<Object> kProperty = delegatedProperties[1];
        return (LicenseChecker) lazy.getValue();
    }

    private final LicenseCallback getLicenseCheckerCallback() {
        h8 lazy = this.callbackLazy;
        md<Object> kProperty = delegatedProperties[0];
        return (LicenseCallback) lazy.getValue();
    }

    /**
     * Sets the bundle and calls notify while holding lock, so the loop in execute() wakes and sees
     * a non-null result. execute() is the only code in this class that waits on lock.
     */
    private final void storeResult(TypedBundle screenBundle) {
        synchronized (this.lock) {
            this.result = screenBundle;
            this.lock.notify();
        }
    }

    @Override
    public TypedBundle execute() {
        getGsContext().ensureReady();
        publishProgress(getGsSession().getExecutingInProgress(), 0, !isEnabled());
        TypedBundle screenBundle;
        synchronized (this.lock) {
            // checkAccess is called while lock is held. The wait below releases the lock, which
            // lets storeResult enter it from the callback thread.
            getLicenseChecker().checkAccess(getLicenseCheckerCallback());
            // The license callback delivers the result on another thread.
            while (this.result == null) {
                // An interrupt does not end the wait; the loop re-checks result and waits again.
                try {
                    this.lock.wait();
                } catch (InterruptedException interruptedException) {
                }
            }

            // The loop exits only once result is non-null, so screenBundle always holds a stored
            // bundle here.
            screenBundle = result;
        }

        wb.c(screenBundle);
        return screenBundle;
    }

    public static final byte[] getSalt() {
        return SALT;
    }

    private static final byte[] SALT = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
}
