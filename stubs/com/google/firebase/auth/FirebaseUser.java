package com.google.firebase.auth;

/**
 * Stand-in for Firebase's FirebaseUser (firebase-auth is not served): a signed-in account.
 */
public abstract class FirebaseUser {
    public abstract String getEmail();
}
