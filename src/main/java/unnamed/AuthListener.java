package unnamed;

/**
 * Hears the outcome of AuthService's e-mail requests: the sign-up (saveCredentials) and the
 * sign-in (saveSession). An empty message means success.
 */
public interface AuthListener {
    void onSignInCodeResult(boolean success, String errorMessage);

    void onSignInResult(String email, String errorMessage);
}
