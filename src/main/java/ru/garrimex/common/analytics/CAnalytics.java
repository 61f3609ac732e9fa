/*
 * Sends app events to Google Analytics as event or screen-view hits. Each category is a fixed
 * prefix plus the version tag, and the caller supplies the action and label. A debug flag set at
 * construction makes most methods show the text on screen or do nothing instead of sending. The
 * events from eventAdsNotRequired, eventAdOpened and eventAdClicked are sent in either mode.
 * Several methods first write a line to the observer's logger, and getTrace builds a short
 * call-site text from the current thread's stack.
 */
package ru.garrimex.common.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;

public class CAnalytics {
	public final static String STATISTIC_LANG								= "Language";
	public final static String STATISTIC_ABUSIVE							= "Abusive";
	public final static String ACTION_ERROR 								= "Error";
	public final static String ACTION_SUCCESS 								= "Success";
	private final boolean mDebugMode;
	public final String CATEGORY_ERROR, 									CATEGORY_ADS, 
			CATEGORY_FLY_ADS, CATEGORY_NEW_ADS,
			CATEGORY_PREFS, CATEGORY_EVENT, CATEGORY_WARNING, 
			CATEGORY_IN_APP_PURCHASE, CATEGORY_IN_APP_INVENTORY, 
			CATEGORY_STATISTIC, CATEGORY_USAGE;
	private final String VERSION_TAG;
	private final Tracker mTracker;
	private final Context mContext;
	private final IAnalyticsObserver mObserver;

	public CAnalytics(IAnalyticsObserver observer, String versionTag,
			boolean isDebugEnabled) {
		// Each prefix ends with a space, so appending VERSION_TAG gives categories such as "Error
		// " followed by the tag.
		CATEGORY_ERROR = "Error ";
		CATEGORY_ADS = "Ads ";
		CATEGORY_FLY_ADS = "FlyAds ";
		CATEGORY_NEW_ADS = "NewAds ";
		CATEGORY_PREFS = "Prefs ";
		CATEGORY_EVENT = "Event ";
		CATEGORY_WARNING = "Warning ";
		CATEGORY_IN_APP_PURCHASE = "InAppPurchase ";
		CATEGORY_IN_APP_INVENTORY = "InAppInventory ";
		CATEGORY_STATISTIC = "Statistic ";
		CATEGORY_USAGE = "Usage ";

		mObserver = observer;
		// The observer must be non-null here. Its context is kept for settings reads, on-screen
		// messages and creating the single tracker that every send uses.
		mContext = mObserver.getContext();
		VERSION_TAG = versionTag;
		mDebugMode = isDebugEnabled;
		mTracker = GoogleAnalytics.getInstance(mContext).newTracker(
				"UA-00000000-0");
		mTracker.enableAdvertisingIdCollection(true);
		mTracker.enableExceptionReporting(false);
		mTracker.enableAutoActivityTracking(true);
	}

	/**
	 * The message is logged in both modes. In debug mode it is only shown; otherwise the call-site
	 * text from getTrace becomes the label of the warning hit.
	 */
	public void eventWarning(String message) {
		mObserver.getLogger().writeLog("EW: " + message);
		if (mDebugMode)
			mObserver.showText(message);
		else {
			// Called from here, getTrace's indexes 5 down to 3 select the frames four, three and
			// two calls above eventWarning(String), outermost first.
			String trace = getTrace();
			eventWarning(message, trace);
		}
	}

	public void eventWarning(String message, String trace) {
		if (!mDebugMode)
			mTracker.send(new HitBuilders.EventBuilder().setCategory(
					CATEGORY_WARNING + VERSION_TAG).setAction(message)
					.setLabel(trace).build());
	}

	public void eventView(String view, String log) {
		if (!mDebugMode)
			mTracker.send(new HitBuilders.EventBuilder().setCategory(
					CATEGORY_EVENT + VERSION_TAG).setAction(view).setLabel(log)
					.build());
	}

	/**
	 * The screen name is set on the tracker before sending, so the screen-view hit that follows
	 * carries that name.
	 */
	public void activityStart(@SuppressWarnings("unused") Activity activity, String name) {
		if (!mDebugMode) {
			mTracker.setScreenName(name);
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	public void activityStop(@SuppressWarnings("unused") Activity activity) {
	}

	public void eventAdsNotRequired(String log) {
		eventAd("eventAdsNotRequired", log);
	}

	public void eventAdOpened(String place, Exception error) {
		eventAd("eventAdOpened", place + " (error=" + error + ")");
	}

	public void eventAdClicked(String place) {
		eventAd("eventAdClicked", place);
	}

	/**
	 * Sends without checking the debug flag, so ad events routed straight here reach Analytics in
	 * debug mode too; eventAdLoaded checks the flag itself before calling.
	 */
	private void eventAd(String eventTag, String log) {
		mTracker.send(new HitBuilders.EventBuilder().setCategory(
				CATEGORY_ADS + VERSION_TAG).setAction(eventTag).setLabel(log)
				.build());
	}

	private void eventFlyAd(String eventTag, String log) {
		mTracker.send(new HitBuilders.EventBuilder().setCategory(
				CATEGORY_FLY_ADS + VERSION_TAG).setAction(eventTag)
				.setLabel(log).build());
	}

	/**
	 * In debug mode the text goes to CDisplayError with the stored context rather than to the
	 * observer, and nothing is sent.
	 */
	public void newEventAd(String action, String message) {
		if (mDebugMode) {
			CDisplayError.showText(mContext, action + ": " + message);
			return;
		}

		mTracker.send(new HitBuilders.EventBuilder().setCategory(
				CATEGORY_NEW_ADS + VERSION_TAG).setAction(action)
				.setLabel(message).build());
	}

	public void eventAdLoaded(String place, String error) {
		if (mDebugMode)
			return;

		eventAd("eventAdLoaded", place + " (error=" + error + ")");
	}

	public void eventFlyAdLoaded(String error, String log) {
		if (mDebugMode)
			return;

		eventFlyAd("load", error + " (error=" + log + ")");
	}

	/**
	 * The early return means debug mode neither sends nor shows these two statistics, unlike a
	 * direct createStatisticEvent call, which shows the text.
	 */
	public void createLangStatisticEvent(int lang, boolean isAbuseAllowed) {
		if (mDebugMode)
			return;

		createStatisticEvent(STATISTIC_LANG, "lang=" + String.valueOf(lang));
		createStatisticEvent(STATISTIC_ABUSIVE, "isAbuseAllowed="
				+ isAbuseAllowed);
	}

	public void createStatisticEvent(String action, String message) {
		mObserver.getLogger().writeLog("SE: " + action + " - " + message);
		if (mDebugMode)
			mObserver.showText(action + ", " + message);
		else {
			mTracker.send(new HitBuilders.EventBuilder().setCategory(
					CATEGORY_STATISTIC + VERSION_TAG).setAction(action)
					.setLabel(message).build());
		}
	}

	public void createUsageEvent(Activity activity, String message) {
		String activityName = null;
		// Activities that do not implement IAnalyticsActivity are recorded under the action
		// "Unknown". The log line is written in both modes.
		if (activity instanceof IAnalyticsActivity) {
			activityName = ((IAnalyticsActivity) activity).getName();
		} else {
			activityName = "Unknown";
		}
		mObserver.getLogger().writeLog("UE: " + activityName + " - " + message);
		if (!mDebugMode)
			mTracker.send(new HitBuilders.EventBuilder().setCategory(
					CATEGORY_USAGE + VERSION_TAG).setAction(activityName)
					.setLabel(message).build());
	}

	/**
	 * e must be non-null. Each stack frame is written as its own log line, then the string
	 * overload logs the method again with e.toString() and reports it.
	 */
	public void createErrorEvent(String method, Exception e) {
		mObserver.getLogger().writeLog("EE: " + method);
		for (StackTraceElement element : e.getStackTrace())
			mObserver.getLogger().writeLog(element.toString());
		createErrorEvent(method, e.toString());
	}

	public void createErrorEvent(String method, String error) {
		mObserver.getLogger().writeLog("EE: " + method + " - " + error);
		if (mDebugMode)
			mObserver.showText(method + ", " + error);
		else
			mTracker.send(new HitBuilders.EventBuilder().setCategory(
					CATEGORY_ERROR + VERSION_TAG).setAction(method)
					.setLabel(error).build());
	}

	public void createBoolPrefAnayticsEvent(TSettings s, boolean defaultValue) {
		if (mDebugMode)
			return;

		// The value CSettings returns for s is sent as "true" or "false", with s.getValue() as the
		// action.
		boolean prefValue = CSettings.getPreference(mContext, s, defaultValue);

		mTracker.send(new HitBuilders.EventBuilder().setCategory(
				CATEGORY_PREFS + VERSION_TAG).setAction(s.getValue())
				.setLabel(String.valueOf(prefValue)).build());
	}

	public void createStringPrefAnayticsEvent(TSettings s, String defaultValue) {
		if (mDebugMode)
			return;

		String prefValue = CSettings.getPreference(mContext, s, defaultValue);

		mTracker.send(new HitBuilders.EventBuilder().setCategory(
				CATEGORY_PREFS + VERSION_TAG).setAction(s.getValue())
				.setLabel(prefValue).build());
	}

	public void createStringPrefAnayticsEvent(TSettings e) {
		if (mDebugMode)
			return;

		createStringPrefAnayticsEvent(e, "");
	}

	public void createInventoryErrorEvent(String action) {

		// Inventory errors always use ACTION_ERROR as the action and the caller's text as the
		// label. In debug mode the text is shown through CDisplayError instead.
		if (mDebugMode)
			CDisplayError.showText(mContext, action);
		else
			mTracker.send(new HitBuilders.EventBuilder().setCategory(
					CATEGORY_IN_APP_INVENTORY + VERSION_TAG)
					.setAction(ACTION_ERROR).setLabel(action).build());
	}

	public void createPurchaseErrorEvent(String itemName, String error) {
		if (mDebugMode)
			return;

		mTracker.send(new HitBuilders.EventBuilder().setCategory(
				CATEGORY_IN_APP_PURCHASE + VERSION_TAG).setAction(
				ACTION_ERROR + ": " + itemName).setLabel(error).build());
	}

	public void createPurchaseSuccessEvent(String itemName, String orderId) {
		if (mDebugMode)
			return;

		int now = (int) (System.currentTimeMillis() / 1000);
		int installDate = CSettings.getPreference(mContext,
				TSettings.EInstallDate, 0);
		// Integer division by 60, 60 and 24 turns seconds into whole days. For example, 200000
		// seconds gives 3333, then 55, then 2 days. A stored install date of 0 counts days from
		// the epoch.
		int daysWithAds = (now - installDate) / 60 / 60 / 24;

		mTracker.send(new HitBuilders.EventBuilder().setCategory(
				CATEGORY_IN_APP_PURCHASE + VERSION_TAG).setAction(
				itemName + ", days_with_ads=" + daysWithAds).setLabel(orderId)
				.build());
	}

	/**
	 * Asks for indexes 5, 4 and 3 in that order, so the outermost frame comes first. Frames that
	 * come back null are skipped, and each kept frame adds a line with its method name, file name
	 * and line number. If no frame exists, the result is an empty string.
	 */
	public static String getTrace() {
		StringBuilder strPlace = new StringBuilder();

		for (int i = 5; i > 2; i--) {
			StackTraceElement ste = getStackTraceElement(i);

			if (ste == null)
				continue;

			strPlace.append(ste.getMethodName());
			strPlace.append(" (");
			strPlace.append(ste.getFileName());
			strPlace.append("() : ");
			strPlace.append(ste.getLineNumber());
			strPlace.append("\n");
		}
		return strPlace.toString();
	}

	// Returns the stack frame the given number of levels above the caller, or null if out of range.
	public static StackTraceElement getStackTraceElement(int number) {
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		// Counts the frames before the first one named getStackTraceElement, which skips the
		// runtime's own frames at the top of the array.
		int itemsBeforeThis = 0;
		for (StackTraceElement e : trace) {
			if (!e.getMethodName().equals("getStackTraceElement"))
				itemsBeforeThis++;
			else
				break;
		}
		// Index itemsBeforeThis is this method and the next index is its caller. For example, with
		// 2 frames counted, getTrace sits at index 3 and number 3 picks index 6.
		int myTrace = (1 + itemsBeforeThis) + number;
		StackTraceElement callerTrace = null;
		// An index past the end is caught and yields null. This includes the case where no frame
		// matched and itemsBeforeThis equals the array length.
		try {
			callerTrace = trace[myTrace];
		} catch (IndexOutOfBoundsException e) {
		}
		return callerTrace;
	}
}
