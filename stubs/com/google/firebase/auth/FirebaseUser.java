package com.google.firebase.auth;

/**
 * Stand-in for Firebase's FirebaseUser (firebase-auth is not served): a signed-in account.
 */
public class FirebaseUser {
    private final String mEmail;

    FirebaseUser(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }
}
