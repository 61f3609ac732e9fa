/*
 * Static helpers that forward each log call to Analytics.trackEvent with a fixed event type and
 * pass both strings through unchanged. logException is the one that does more: it first writes the
 * exception itself to the analytics tracker, under the method name prefixed with "EE: ". It then
 * records an Error event whose text is the exception's toString.
 */
package unnamed;

public final class AnalyticsLoggingKt {
	public static final void logUsage(Analytics analytics, String param, String value) {
		analytics.trackEvent(Analytics.EventType.Usage, param, value);
	}

	public static final void logPrefs(Analytics analytics, String prefName, String value) {
		analytics.trackEvent(Analytics.EventType.Prefs, prefName, value);
	}

	public static final void logStatistic(Analytics analytics, String statistic, String text) {
		analytics.trackEvent(Analytics.EventType.Statistic, statistic, text);
	}

	public static final void logDbStructStat(Analytics analytics, String statistic, String text) {
		analytics.trackEvent(Analytics.EventType.DbStructStat, statistic, text);
	}

	public static final void logError(Analytics analytics, String methodName, String text) {
		analytics.trackEvent(Analytics.EventType.Error, methodName, text);
	}

	public static final void logException(Analytics analytics, String methodName, Exception e) {
		// The tracker gets the exception object, while the event below gets only its string form.
		LogExtensionsKt.logError(analytics.getTracker(), "EE: " + methodName, e);
		logError(analytics, methodName, e.toString());
	}

	public static final void logWarning(Analytics analytics, String message, String trace) {
		analytics.trackEvent(Analytics.EventType.Warning, message, trace);
	}
}
