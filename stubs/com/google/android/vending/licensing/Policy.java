package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library (not served): a licence policy, with the library's
 * response codes.
 */
public interface Policy {
    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;
}
