package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (the Fabric SDK is not served): with() keeps the kits and starts nothing;
 * no crash report leaves the device.
 */
public final class Fabric {
    private static Kit[] sKits = new Kit[0];

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        sKits = kits;
    }
}
