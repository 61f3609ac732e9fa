/*
 * Completes a successful Google sign-in for CloudStorage. It builds an OAuth2 credential for the
 * Drive file scope bound to the signed-in account, creates a Drive client named after the app, and
 * installs it through CloudStorage's static setter, so isReady becomes true. Any pending sign-in
 * listener then receives onStateChanged(true) and is cleared.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;

import java.util.Collections;

final class SignInSuccessListener implements OnSuccessListener<GoogleSignInAccount> {
	private final Screen2 screen;
	private final CloudStorage storage;

	@Override
	public final void onSuccess(GoogleSignInAccount signInAccount) {
		// The application context is used so the credential does not keep a reference to the
		// activity.
		GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(ActivityUtil.getActivity(this.screen).getApplicationContext(), Collections.singleton("https://www.googleapis.com/auth/drive.file"));

		credential.setSelectedAccount(signInAccount.getAccount());
		String appName = this.storage.getSettings().getAppName();

		CloudStorage.setDriveService(this.storage, DriveBase.apply(new Drive.Builder(new NetHttpTransport(), new JacksonFactory(), credential), credential).setApplicationName(appName).build());
		if (CloudStorage.getCallback(this.storage) != null) {
			SongRepository.SongListener listener = CloudStorage.getCallback(this.storage);
			if (listener != null) {
				listener.onStateChanged(true);
			}

			// Cleared so that a later sign-in does not notify the same listener again.
			CloudStorage.setCallback(this.storage, null);
		}
	}

	SignInSuccessListener(Screen2 screen, CloudStorage storage) {
		this.screen = screen;
		this.storage = storage;
	}
}
