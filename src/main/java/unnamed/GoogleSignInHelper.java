/*
 * Wraps Google Sign-In for one Activity. The constructor checks Play Services without showing any
 * dialog. If the check passes it builds a client that also requests the email address; otherwise
 * the client stays null, which makes isSignInAvailable false and startSignIn a no-op. A caller
 * starts sign-in with its own request code and later passes the returned data to
 * handleSignInResult, which turns the completed task into a reply bundle. showPlayServicesError
 * runs the same check again, this time allowing the platform's error dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInHelper {
    private final Activity activity;
    private GoogleSignInClient signInClient;

    public static final class PlayServicesChecker {
        private PlayServicesChecker() {}

        public final boolean checkAvailability(Activity activity, boolean requestResolution) {
            wb.e(activity, "activity");
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int code = apiAvailability.isGooglePlayServicesAvailable(activity);
            if (code != ConnectionResult.SUCCESS) {
                // The error dialog appears only when the caller asked for it and the platform says
                // the user can resolve the error. The method returns false in both cases.
                if (requestResolution && apiAvailability.isUserResolvableError(code)) {
                    apiAvailability.getErrorDialog(activity, code, 12345).show();
                }
                return false;
            }
            return true;
        }

        /**
         * Same availability test as above, but it never shows UI, so it only needs a Context.
         */
        public final boolean isAvailable(Context context) {
            wb.e(context, "context");
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            return apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        }

        public PlayServicesChecker(sb marker) {
            this();
        }
    }

    /**
     * A single shared instance, used both by the constructor and by showPlayServicesError.
     */
    public static final PlayServicesChecker checker = new PlayServicesChecker(null);

    public GoogleSignInHelper(Activity activity) {
        wb.e(activity, "activity");
        this.activity = activity;

        // Passing false here means creating the helper never pops up a dialog.
        if (checker.checkAvailability(activity, false)) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail();
            GoogleSignInOptions gso = builder.build();
            signInClient = GoogleSignIn.getClient(activity, gso);
        } else {
            signInClient = null;
        }
    }

    public boolean isSignInAvailable() {
        return signInClient != null;
    }

    public TypedBundle handleSignInResult(TypedBundle data) {
        wb.e(data, "data");
        Intent intent = data.getIntent();
        Task<GoogleSignInAccount> completedTask = GoogleSignIn.getSignedInAccountFromIntent(intent);
        wb.d(completedTask, "getSignedInAccountFromIntent(intent)");
        TypedBundle reply = new TypedBundle();
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            wb.c(account);
            String email = account.getEmail();
            wb.c(email);
            // Error code 0 marks success. On failure the API status code goes under the same key,
            // so readers check ErrorCode first.
            reply.putInt(ExtraKey.ErrorCode, 0);
            reply.putString(ExtraKey.Email, email);
        } catch (ApiException e) {
            int statusCode = e.getStatusCode();
            String message = e.getLocalizedMessage();
            if (message == null) {
                // A missing message becomes the literal text "null", so the Message key always
                // holds a string.
                message = "null";
            }
            reply.putInt(ExtraKey.ErrorCode, statusCode);
            reply.putString(ExtraKey.Message, message);
        }
        // This runs only after both the success branch and the failure branch have written their
        // keys.
        BundleUtils.copyInto(reply, BundleUtils.extrasOf(data));
        return reply;
    }

    public void showPlayServicesError() {
        checker.checkAvailability(activity, true);
    }

    public void startSignIn(int requestCode) {
        GoogleSignInClient client = signInClient;
        // The client is null when Play Services was unavailable at construction, so the call
        // returns without starting anything.
        if (client == null) {
            return;
        }

        Intent intent = client.getSignInIntent();
        wb.d(intent, "auth.signInIntent");
        activity.startActivityForResult(intent, requestCode);
    }
}
