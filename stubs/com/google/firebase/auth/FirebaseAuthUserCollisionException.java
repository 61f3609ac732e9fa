package com.google.firebase.auth;

/**
 * Stand-in for Firebase's FirebaseAuthUserCollisionException (firebase-auth is not served): an
 * account with that e-mail exists already.
 */
public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
