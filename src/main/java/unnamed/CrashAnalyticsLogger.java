/*
 * Sends app telemetry to Firebase Analytics and Firebase Crashlytics, reaching each SDK instance
 * through a delegate built from a provider class whose b() returns it. Screen views, events and
 * the collection switch go to Analytics at any time. Crashlytics keys, log messages and the user
 * id are dropped until enable() sets the shared AtomicBoolean, and no method sets it back to
 * false. The constructor also installs a process-wide uncaught-exception handler that logs each
 * crash through the Logger2 before passing it on.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashAnalyticsLogger implements ViewActions {

	/**
	 * Built from the single shared CrashlyticsProvider, so every logger reads the same provider.
	 */
	private final h8 crashlytics$delegate = i8.a(CrashlyticsProvider.INSTANCE);

	private final h8 analytics$delegate;
	private final AtomicBoolean enabled;
	private final Logger2 logger;

	/**
	 * Index 0 describes the Crashlytics property and index 1 the Analytics property; each getter
	 * reads the matching entry.
	 */
	static final md<Object>[] PROPERTIES;

	static {
		md[] properties = new md[2];
		fc crashlyticsProperty = new fc(kc.b(CrashAnalyticsLogger.class), "crashlyticsInstance",
				"getCrashlyticsInstance()Lcom/google/firebase/crashlytics/FirebaseCrashlytics;");
		kc.g(crashlyticsProperty);
		properties[0] = crashlyticsProperty;
		fc analyticsProperty = new fc(kc.b(CrashAnalyticsLogger.class), "analyticsInstance",
				"getAnalyticsInstance()Lcom/google/firebase/analytics/FirebaseAnalytics;");
		kc.g(analyticsProperty);
		properties[1] = analyticsProperty;
		PROPERTIES = properties;
	}

	public CrashAnalyticsLogger(Context context, Logger2 logger) {
		this.logger = logger;
		this.analytics$delegate = i8.a(new AnalyticsProvider(context));
		this.enabled = new AtomicBoolean(false);

		// Captured before replacement so a crash still reaches the handler that was installed
		// earlier; when there was none, the log call is all that happens.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
			@Override
			public final void uncaughtException(Thread thread, Throwable e) {
				logger.logThrowable(wb.k("Crash on thread ", thread), e);

				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, e);
				}

			}
		};

		// Every new instance wraps the current handler again, so with two instances a crash is
		// logged twice before the older handler runs.
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	private FirebaseAnalytics getAnalytics() {
		h8 delegate = this.analytics$delegate;
		md property = PROPERTIES[1];

		return (FirebaseAnalytics) delegate.getValue();
	}

	private FirebaseCrashlytics getCrashlytics() {
		h8 delegate = this.crashlytics$delegate;
		md property = PROPERTIES[0];

		return (FirebaseCrashlytics) delegate.getValue();
	}

	@Override
	public void logScreenView(String name) {
		FirebaseAnalytics analyticsInstance = this.getAnalytics();
		wb.d(analyticsInstance, "analyticsInstance");

		final ParametersBuilder builder = new ParametersBuilder();

		builder.param("screen_name", name);

		analyticsInstance.logEvent("screen_view", builder.getBundle());
	}

	@Override
	public void setStringKey(String key, String strValue) {
		// Crashlytics calls are ignored until enable() has been called once.
		if (!this.enabled.get())
			return;
		getCrashlytics().setCustomKey(key, strValue);
	}

	@Override
	public void setBooleanKey(String key, boolean value) {
		if (!this.enabled.get())
			return;
		getCrashlytics().setCustomKey(key, value);
	}

	@Override
	public void logMessage(String message) {
		if (!this.enabled.get())
			return;
		getCrashlytics().log(message);
	}

	@Override
	public void setIntKey(String key, int value) {
		if (!this.enabled.get())
			return;
		getCrashlytics().setCustomKey(key, value);
	}

	@Override
	public void setUserId2(String id) {
		if (!this.enabled.get())
			return;
		getCrashlytics().setUserId(id);
	}

	/**
	 * Unlike the Crashlytics methods, this is not gated by the enabled flag.
	 */
	@Override
	public void setAnalyticsEnabled(boolean enable) {
		if (enable) {
			getAnalytics().setAnalyticsCollectionEnabled(true);
		} else {
			// Turning collection off also clears the data Analytics has stored so far; turning it
			// on does not restore it.
			getAnalytics().setAnalyticsCollectionEnabled(false);
			getAnalytics().resetAnalyticsData();
		}
	}

	@Override
	public void enable() {
		// compareAndSet only changes false to true, so repeated calls have no further effect.
		this.enabled.compareAndSet(false, true);
	}

	/**
	 * The type argument becomes the event name, while appVersion, action and label become the
	 * "version", "action" and "label" parameters.
	 */
	@Override
	public void logEvent(String appVersion, String type, String action, String label) {
		FirebaseAnalytics analyticsInstance = this.getAnalytics();
		wb.d(analyticsInstance, "analyticsInstance");

		final ParametersBuilder ret = new ParametersBuilder();
		ret.param("version", appVersion);
		ret.param("action", action);
		ret.param("label", label);

		analyticsInstance.logEvent(type, ret.getBundle());
	}

	/**
	 * Holds the Context so the Analytics instance is only fetched when the delegate first asks for
	 * it.
	 */
	static final class AnalyticsProvider extends xb implements pa<FirebaseAnalytics> {
		private final Context context;

		@Override
		public final FirebaseAnalytics b() {
			return FirebaseAnalytics.getInstance(context);
		}

		AnalyticsProvider(Context context) {
			super(0);
			this.context = context;
		}
	}

	static final class CrashlyticsProvider extends xb implements pa<FirebaseCrashlytics> {
		public static final CrashlyticsProvider INSTANCE = new CrashlyticsProvider();

		@Override
		public final FirebaseCrashlytics b() {
			return FirebaseCrashlytics.getInstance();
		}

		CrashlyticsProvider() {
			super(0);
		}
	}
}
