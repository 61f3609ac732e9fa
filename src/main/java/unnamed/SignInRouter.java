package unnamed;

/**
 * Sign-in with Google and e-mail, and Dropbox authorization.
 */
public interface SignInRouter {
    void openGoogleSignIn();

    void refresh();

    void openSubscriptionScreen();
}
