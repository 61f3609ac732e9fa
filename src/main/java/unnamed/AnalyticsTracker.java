/*
 * Forwards analytics and crash-report data to the ViewActions SDK and mirrors most calls to the
 * debug log. Events and screen views are sent only while the enabled flag is on and the isDebug
 * flag, taken from the context in the constructor, is off. The key setters and the user id always
 * pass through. setEnabled toggles the SDK only when the flag actually changes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsTracker implements Analytics {
    @NotNull
    private final String contextId;
    @NotNull
    private final Logger2 logger;
    private final boolean isDebug;

    @NotNull
    private final ViewActions analyticsSdk;

    /**
     * Starts false, so trackEvent and trackScreen send nothing until setEnabled(true) is called.
     */
    @NotNull
    private AtomicBoolean enabled = new AtomicBoolean(false);

    @NotNull
    @Override
    public Logger2 getTracker() {
        return this.logger;
    }

    /**
     * Enable/disable Analytics.
     *
     * @param active: true if should be active
     */
    @Override
    public void setEnabled(boolean active) {
        // enable() is called on every call, whichever way the flag goes.
        analyticsSdk.enable();
        // getAndSet returns the previous value, so the SDK is told only about real transitions.
        // Calling setEnabled(true) twice enables the SDK on the first call (had=false) and does
        // nothing on the second (had=true).
        boolean had = this.enabled.getAndSet(active);
        if (had && !active) {
            this.analyticsSdk.setAnalyticsEnabled(false);
        } else if (!had && active) {
            this.analyticsSdk.setAnalyticsEnabled(true);
        }
    }

    @Override
    public void setScreenName(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        analyticsSdk.logMessage(message);
    }

    /**
     * Send a tracking event via the SDK. If analytics is disabled, no events are sent.
     *
     * @param category the event category
     * @param param    the param to track
     * @param value    the value for the param
     */
    @Override
    public void trackEvent(@NotNull Analytics.EventType category, @NotNull String param, @NotNull String value) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(param, "param");
        Intrinsics.checkNotNullParameter(value, "value");

        LogExtensionsKt.debug(getTracker(), "Event: " + category + ": " + param + " = " + value);
        // The event is always logged locally but reaches the SDK only when enabled and not in
        // debug.
        if (this.enabled.get() && !this.isDebug) {
            this.analyticsSdk.logEvent(contextId, category.toString(), param, value);
        }
    }

    @Override
    public void trackAction(@NotNull String key, @NotNull String strValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(strValue, "strValue");
        LogExtensionsKt.debug(getTracker(), "setKeyForCrashReport " + key + " - " + strValue);
        // Unlike events, these key writes ignore the enabled flag, as do the boolean and int
        // variants below.
        analyticsSdk.setStringKey(key, strValue);
    }

    @Override
    public void setUserProperty(@NotNull String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        LogExtensionsKt.debug(getTracker(), "setKeyForCrashReport " + key + " - " + value);
        analyticsSdk.setBooleanKey(key, value);
    }

    @Override
    public void trackCount(@NotNull String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        LogExtensionsKt.debug(getTracker(), "setKeyForCrashReport " + key + " - " + value);
        analyticsSdk.setIntKey(key, value);
    }

    @Override
    public void trackError(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // In debug the fixed string "Debug" is sent instead of the given id.
        analyticsSdk.setUserId2(isDebug ? "Debug" : id);
    }

    @Override
    public void trackScreen(@NotNull NamedItem screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        LogExtensionsKt.warning(getTracker(), "screenShowed " + screen.getName());

        if (enabled.get() && !this.isDebug) {
            analyticsSdk.logScreenView(screen.getName());
        }
    }

    public AnalyticsTracker(@NotNull GsContext gsContext, @NotNull Logger2 logger, @NotNull ViewActions analyticsSdk) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(analyticsSdk, "analyticsSdk");
        this.logger = logger;
        this.analyticsSdk = analyticsSdk;
        // The theme id, turned into text, becomes the first argument of every logEvent call.
        String contextId = String.valueOf(gsContext.getThemeId());

        this.contextId = contextId;
        this.isDebug = gsContext.isPremiumUser();
    }
}
