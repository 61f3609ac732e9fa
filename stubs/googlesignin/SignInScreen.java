package googlesignin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google's sign-in screen: Play services' SignInHubActivity, which the intent of
 * GoogleSignInClient.getSignInIntent() starts and which needs Play services, absent here. It gives
 * what that screen returns to the activity that asked: result(email, scopes) the data of an account
 * that signed in and granted the scopes, failure(code) a sign-in that failed or was cancelled
 * (e.g. GoogleSignInStatusCodes.SIGN_IN_CANCELLED); the served GoogleSignIn.getSignedInAccountFromIntent
 * reads either as it reads the real one. A test or the start command answers a started sign-in
 * intent (isSignIn) with {@code shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
 * SignInScreen.result("user@example.com", DriveScopes.DRIVE_FILE))}.
 */
public final class SignInScreen {
    private SignInScreen() {
    }

    public static boolean isSignIn(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".SignInHubActivity");
    }

    public static Intent result(String email, String... scopes) {
        try {
            JSONObject account = new JSONObject()
                .put("id", Integer.toHexString(email.hashCode()))
                .put("email", email)
                .put("displayName", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')))
                .put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000))
                .put("obfuscatedIdentifier", Integer.toHexString(email.hashCode()))
                .put("grantedScopes", new JSONArray().put("email").put("profile").put("openid"));
            for (String scope : scopes) {
                account.getJSONArray("grantedScopes").put(scope);
            }
            return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Intent failure(int statusCode) {
        return new Intent().putExtra("googleSignInStatus", new Status(statusCode));
    }
}
