/*
 * Wraps FirebaseAuth for email/password account creation and sign-in, and reports outcomes to
 * registered AuthListener observers. saveCredentials and saveSession each start an asynchronous
 * Firebase task. The task's completion runs through MainThreadExecutor, then through the static
 * dispatchResult or dispatchEmail bridges into notifyResult or notifyEmail, which call every
 * observer in a snapshot of the list. Account creation reports through onSignInCodeResult and
 * sign-in through onSignInResult. If FirebaseAuth cannot be obtained at construction, auth stays
 * null: isSignedIn returns false, getToken returns null, and the other methods that use auth do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class FirebaseAuthManager implements AuthService
{
    /**
     * Null when getInstance threw in the constructor. It is checked before any task is started, so
     * the completion listeners only run with a non-null instance.
     */
    private final FirebaseAuth auth;
    private final Executor mainExecutor;
    private final List<AuthListener> observers;
    private boolean signedIn;

    public FirebaseAuthManager() {
        FirebaseAuth firebaseAuth;
        // Any exception from getInstance is swallowed, so the manager can still be constructed.
        try {
            firebaseAuth = FirebaseAuth.getInstance();
        } catch (Exception unused) {
            firebaseAuth = null;
        }
        this.auth = firebaseAuth;
        this.observers = new ArrayList();
        this.mainExecutor = new MainThreadExecutor();
    }

    /**
     * Observers are iterated over a snapshot, so an observer may add or remove listeners inside a
     * callback.
     */
    private final void notifyResult(boolean success, String message) {
        for (AuthListener observer : new ArrayList<AuthListener>(this.observers)) {
            observer.onSignInCodeResult(success, message);
        }
    }

    private final void notifyEmail(String email, String message) {
        for (AuthListener observer : new ArrayList<AuthListener>(this.observers)) {
            observer.onSignInResult(email, message);
        }
    }

    @Override
    public boolean isSignedIn() {
        // True whenever a FirebaseAuth instance was obtained, whether or not getCurrentUser
        // returns a user.
        return this.auth != null;
    }

    @Override
    public void addListener(AuthListener observer) {
        wb.e(observer, "observer");
        this.observers.add(observer);
    }

    @Override
    public String getToken() {
        FirebaseUser currentUser;
        FirebaseAuth firebaseAuth = this.auth;
        // Returns the current user's email address, or null when there is no auth instance or no
        // current user.
        if (firebaseAuth == null || (currentUser = firebaseAuth.getCurrentUser()) == null) {
            return null;
        }
        return currentUser.getEmail();
    }

    @Override
    public void saveCredentials(final String email, String password) {
        wb.e(email, "email");
        wb.e(password, "password");
        final FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth == null) {
            return;
        }
        // Completion runs on the main thread through mainExecutor, so observers are notified
        // there.
        firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this.mainExecutor, new OnCompleteListener<AuthResult>() {
            @Override // com.google.android.gms.tasks.OnCompleteListener
            public final void onComplete(Task<AuthResult> task) {
                wb.e(task, "task");
                if (!task.isSuccessful()) {
                    // An already-registered email is reported as success once a password-reset
                    // email has been requested for it. The reset task's own outcome is not
                    // awaited.
                    if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                        FirebaseAuthManager.getAuth(FirebaseAuthManager.this).sendPasswordResetEmail(email);
                        FirebaseAuthManager.dispatchResult(FirebaseAuthManager.this, true, "");
                        return;
                    }
                    Exception exception = task.getException();
                    // The failure message falls back to the literal string "null" when there is no
                    // exception or it has no localized message.
                    String message = "null";
                    if (exception != null) {
                        String localizedMessage = exception.getLocalizedMessage();
                        if (localizedMessage != null) {
                            message = localizedMessage;
                        }
                    }
                    FirebaseAuthManager.dispatchResult(FirebaseAuthManager.this, false, message);
                    return;
                }
                FirebaseAuthManager.dispatchResult(FirebaseAuthManager.this, true, "");
            }
        });
    }

    @Override
    public boolean isReady() {
        return this.signedIn;
    }

    @Override
    public void removeListener(AuthListener observer) {
        wb.e(observer, "observer");
        this.observers.remove(observer);
    }

    @Override
    public void saveSession(final String email, String password) {
        wb.e(email, "email");
        wb.e(password, "password");
        final FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth == null) {
            return;
        }
        firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this.mainExecutor, new OnCompleteListener<AuthResult>() {
            @Override // com.google.android.gms.tasks.OnCompleteListener
            public final void onComplete(Task<AuthResult> task) {
                wb.e(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    // Uses the same message fallback as saveCredentials; failures are reported
                    // with an empty email.
                    String message = "null";
                    if (exception != null) {
                        String localizedMessage = exception.getLocalizedMessage();
                        if (localizedMessage != null) {
                            message = localizedMessage;
                        }
                    }
                    FirebaseAuthManager.dispatchEmail(FirebaseAuthManager.this, "", message);
                    return;
                }
                // On success, the email reported is the one Firebase returns for the signed-in
                // user, not the argument.
                AuthResult result = task.getResult();
                wb.c(result);
                FirebaseUser user = result.getUser();
                wb.c(user);
                String email2 = user.getEmail();
                wb.c(email2);
                FirebaseAuthManager.dispatchEmail(FirebaseAuthManager.this, email2, "");
            }
        });
    }

    @Override
    public void signOut() {
        FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth != null) {
            firebaseAuth.signOut();
        }
    }

    /**
     * Static accessors that the anonymous completion listeners call to reach auth and the private
     * notify methods.
     */
    public static final FirebaseAuth getAuth(FirebaseAuthManager firebaseAuthManager) {
        return firebaseAuthManager.auth;
    }

    public static final void dispatchResult(FirebaseAuthManager firebaseAuthManager, boolean success, String message) {
        firebaseAuthManager.notifyResult(success, message);
    }

    public static final void dispatchEmail(FirebaseAuthManager firebaseAuthManager, String email, String message) {
        firebaseAuthManager.notifyEmail(email, message);
    }

    @Override
    public void signIn(GsContext context, String email) {
        wb.e(context, "gsContext");
        wb.e(email, "email");
    }

    /**
     * Posts each command to a Handler on the main Looper, so Firebase completion callbacks run on
     * the UI thread.
     */
    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override // java.util.concurrent.Executor
        public void execute(Runnable command) {
            wb.e(command, "command");
            this.handler.post(command);
        }
    }
}
