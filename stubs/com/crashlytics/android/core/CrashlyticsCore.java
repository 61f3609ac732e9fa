package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for CrashlyticsCore (Crashlytics is not served): keeps the disabled flag it is built
 * with and reports nothing.
 */
public class CrashlyticsCore extends Kit {
    private final boolean mDisabled;

    private CrashlyticsCore(boolean disabled) {
        mDisabled = disabled;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    public static class Builder {
        private boolean mDisabled;

        public Builder disabled(boolean disabled) {
            mDisabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(mDisabled);
        }
    }
}
