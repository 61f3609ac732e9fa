/*
 * A zero-argument function singleton that builds a new FirebaseAuthManager on each invoke.
 * PlayServicesHelper registers it as the factory source.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class AuthManagerFactory extends Lambda implements Function0<FirebaseAuthManager> {
	public static final AuthManagerFactory INSTANCE = new AuthManagerFactory();
	
	AuthManagerFactory() {
		super(0);
	}
	
	@Override
	public final FirebaseAuthManager invoke() {
		return new FirebaseAuthManager();
	}
}
