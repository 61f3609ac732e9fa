package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (Crashlytics is not served): built as the callers build it,
 * it reports nothing.
 */
public class Crashlytics extends Kit {
    private final CrashlyticsCore mCore;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    private Crashlytics(CrashlyticsCore core) {
        mCore = core;
    }

    public static class Builder {
        private CrashlyticsCore mCore = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            mCore = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(mCore);
        }
    }
}
