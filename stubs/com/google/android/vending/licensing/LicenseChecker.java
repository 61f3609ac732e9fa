package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the Play licensing library (not served). No licensing service can be reached here,
 * so every check is refused: checkAccess answers dontAllow(Policy.NOT_LICENSED), later and on the
 * checker's own background thread, as the library delivers its answers.
 */
public class LicenseChecker {
    private final Handler handler;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        HandlerThread thread = new HandlerThread("background thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    public synchronized void onDestroy() {
        handler.getLooper().quit();
    }
}
