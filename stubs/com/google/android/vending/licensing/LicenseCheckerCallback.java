package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library (not served): the callback of a licence check, with the
 * members the app implements.
 */
public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
