package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Authentication (firebase-auth is not served and no account service is
 * reachable): nobody is signed in, and every sign-in, account creation or password reset fails.
 */
public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth sInstance;
    private final List<AuthStateListener> mListeners = new ArrayList<>();

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void signOut() {
        for (AuthStateListener listener : new ArrayList<>(mListeners)) {
            listener.onAuthStateChanged(this);
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.forException(unavailable());
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return Tasks.forException(unavailable());
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return Tasks.forException(unavailable());
    }

    /**
     * As with the real service, a new listener hears the current state at once.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        mListeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        mListeners.remove(listener);
    }

    private static Exception unavailable() {
        return new IllegalStateException("Sign-in service is not available");
    }
}
