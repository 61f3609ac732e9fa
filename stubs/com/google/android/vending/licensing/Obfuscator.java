package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library (not served): the type of what hides a policy's stored
 * values.
 */
public interface Obfuscator {
}
