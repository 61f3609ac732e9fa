package com.google.firebase.analytics.ktx;

import android.os.Bundle;

/**
 * Stand-in for the Firebase Analytics KTX parameter builder (firebase-analytics-ktx is not
 * served): collects event parameters into a Bundle.
 */
public final class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    public void param(String key, String value) {
        bundle.putString(key, value);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
