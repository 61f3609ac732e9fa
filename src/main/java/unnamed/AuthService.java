/*
 * Contract for provider-based sign-in and sign-out, saving credentials or a session token, state
 * queries, and AuthListener registration.
 */
package unnamed;

public interface AuthService {
	void signIn(GsContext ctx, String providerName);
	void signOut();
	boolean isSignedIn();
	boolean isReady();
	String getToken();

	void saveCredentials(String email, String password);
	void saveSession(String token, String login);

	void addListener(AuthListener listener);
	void removeListener(AuthListener listener);
}
