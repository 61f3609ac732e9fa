package unnamed;

/**
 * Base of the interactors and view models that the presenters share (billing, ads, folders,
 * tasks, ...): it holds the platform, the preferences and the analytics they are built with.
 * MainViewModel and the presenter factories call destroy() when the screen that owns one is gone.
 */
public abstract class BasePresenter3 {
    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;

    public BasePresenter3(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics) {
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
    }

    public final GsContext getGsContext() {
        return this.gsContext;
    }

    public final AppPreferences2 getAppPreferences() {
        return this.appPreferences;
    }

    public final Analytics getAnalytics() {
        return this.analytics;
    }

    protected final Logger2 getLogger() {
        return this.analytics.getTracker();
    }

    protected final Localizer getLocalizer() {
        return this.gsContext.getSettings();
    }

    /**
     * Releases what the subclass holds; the base holds nothing to release.
     */
    public void destroy() {
    }
}
