package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Authentication (firebase-auth is not served and no account service is
 * reachable): e-mail accounts live in memory for the life of the process. Signing up creates an
 * account and signs it in, a second sign-up of the same e-mail fails with
 * FirebaseAuthUserCollisionException, signing in checks the password, signing out clears the
 * user, and each change of user is told to the listeners. The code an account is made with is
 * mailed to its e-mail (the app tells the user "a verification code has been sent"): here the
 * mail is kept in MAIL for a test to read, as the user reads theirs.
 */
public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** E-mail to the code mailed to it when its account was made. */
    public static final Map<String, String> MAIL = new HashMap<>();

    private static FirebaseAuth sInstance;
    private final List<AuthStateListener> mListeners = new ArrayList<>();
    /** E-mail to password of every account made so far. */
    private final Map<String, String> mAccounts = new HashMap<>();
    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String known = mAccounts.get(email);
        if (known == null) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        if (!known.equals(password)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        return Tasks.forResult(signedIn(email));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (mAccounts.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        mAccounts.put(email, password);
        MAIL.put(email, password);
        return Tasks.forResult(signedIn(email));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!mAccounts.containsKey(email)) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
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

    private AuthResult signedIn(String email) {
        final FirebaseUser user = new FirebaseUser(email);
        setCurrentUser(user);
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    private void setCurrentUser(FirebaseUser user) {
        mCurrentUser = user;
        for (AuthStateListener listener : new ArrayList<>(mListeners)) {
            listener.onAuthStateChanged(this);
        }
    }
}
