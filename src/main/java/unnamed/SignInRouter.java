package unnamed;

/**
 * Sign-in with Google and e-mail, and Dropbox authorization.
 */
public interface SignInRouter {
    void openGoogleSignIn();

    void refresh();

    /** Signed in (by e-mail or Google): leaves the sign-in screen. */
    void onSignedIn();

    void openSubscriptionScreen();
}
