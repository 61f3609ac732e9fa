package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the old Google Analytics entry point (play-services-analytics-impl is not served):
 * hands out trackers that send nothing.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
