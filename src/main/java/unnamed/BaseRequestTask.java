/*
 * Base for request tasks: a subclass implements execute to produce a TypedBundle and reaches the
 * shared collaborators through protected getters. The constructor null-checks the observer and
 * dependencies and derives the settings and tracker from the context and analytics. When the task
 * is enabled, the constructor at once reports an initial progress message through
 * publishProgressDefaults. Progress updates, stop and cancel queries all go to the one
 * TaskCallback, and each update carries the task's enabled flag.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseRequestTask {
    private final AppPreferences2 appPreferences;
    private final SongLibrary dao;
    private final Analytics analytics;
    private final boolean enabled;
    private final GsContext gsContext;
    private final Localizer gsSession;
    private final Logger2 analyticsSession;
    private final TaskCallback taskObserver;

    /**
     * Subclasses produce the task's result here; createBundle gives them a bundle already set with
     * a result code.
     */
    public abstract TypedBundle execute() throws IOException, ErrorCodeException;

    /**
     * Returns a new bundle with type stored as its result code.
     */
    public final TypedBundle createBundle(int type) {
        TypedBundle it = new TypedBundle();
        BundleUtils.setResultCode(it, type); 
        return it;
    }

    protected final Analytics getAnalytics() { return analytics; }
    protected final AppPreferences2 getAppPreferences() { return appPreferences; }
    protected final SongLibrary getDao() { return dao; }
    protected final GsContext getGsContext() { return gsContext; }
    protected final Localizer getGsSession() { return gsSession; }
    protected final Logger2 getAnalyticsSession() { return analyticsSession; }

    public BaseRequestTask(TaskCallback taskObserver, GsContext gsContext, AppPreferences2 appPreferences, 
                          SongLibrary dao, Analytics analytics, boolean enabled) {
        Intrinsics.checkNotNullParameter(taskObserver, "observer");
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.taskObserver = taskObserver;
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.dao = dao;
        this.analytics = analytics;
        this.enabled = enabled;
        // The settings and tracker are fetched once here, so their getters keep returning these
        // same instances.
        this.gsSession = gsContext.getSettings();
        this.analyticsSession = analytics.getTracker();
        if (enabled) {
            // Flags 6 sets bits 2 and 4, so publishProgressDefaults swaps 0 and false for their
            // defaults and sends ("X", 0, false) to the observer.
            publishProgressDefaults(this, "X", 0, false, 6, null);
        }
    }

    // Uses false for enabled when bit 0x20 of flags is set
    public BaseRequestTask(TaskCallback taskObserver, GsContext gsContext, AppPreferences2 appPreferences,
                          SongLibrary dao, Analytics analytics, boolean enabled, int flags, DefaultConstructorMarker marker) {
        // For example, flags 0x20 gives enabled false whatever was passed, so the main constructor
        // then skips the initial progress message.
        this(taskObserver, gsContext, appPreferences, dao, analytics, (flags & 0x20) != 0 ? false : enabled);
    }

    // Substitutes the default value for each argument whose bit is set in flags
    public static void publishProgressDefaults(BaseRequestTask task, String text, int pos, boolean isProgress, int flags, Object defaultMarker) {
        // A non-null marker always throws, so callers pass null here.
        if (defaultMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: publishProgress");
        }
        // Text is never replaced: bit 2 zeroes the position and bit 4 forces isProgress to false,
        // while other bits leave the given values.
        task.publishProgress(text, (flags & 2) != 0 ? 0 : pos, (flags & 4) != 0 ? false : isProgress);
    }

    protected final TaskCallback getTaskObserver() { return taskObserver; }

    /**
     * Forwards to the observer's onStart.
     */
    public final void stop() { taskObserver.onStart(); }

    protected final boolean isTaskCancelled() { return taskObserver.isCancelled(); }
    public final boolean isEnabled() { return enabled; }

    public final void publishProgress(String text, int progressVal, boolean maxProgress){
        Intrinsics.checkNotNullParameter(text, "text");
        // Text must be non-null, and the task's enabled flag goes along with every update.
        taskObserver.onFinished(enabled, text, progressVal, maxProgress);
    }

}
