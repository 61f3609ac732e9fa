package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library (not served): the obfuscator the app hands its policy.
 * The stand-in stores no policy values, so it keeps nothing.
 */
public class AESObfuscator implements Obfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
