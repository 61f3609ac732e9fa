package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the Play licensing library (not served): the policy the app checks with. The
 * stand-in checker always refuses, so the policy keeps nothing.
 */
public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
