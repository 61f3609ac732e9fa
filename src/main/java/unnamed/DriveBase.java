package unnamed;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.drive.Drive;

/**
 * The Drive API base, read at run time from the system property "gs.drive" (for example
 * "http://127.0.0.1:8092/", a local stand-in server). Where it is set, the Drive client goes to
 * that base, and its requests carry the signed-in account's name as their bearer token in place
 * of the account's OAuth token, which only Play services give (GoogleAuthUtil) and which do not
 * run here. Without the property the builder stays as it is.
 */
public final class DriveBase {
    public static final String PROPERTY = "gs.drive";

    private DriveBase() {
    }

    public static Drive.Builder apply(Drive.Builder builder, GoogleAccountCredential credential) {
        String base = System.getProperty(PROPERTY, "");
        if (base.isEmpty()) {
            return builder;
        }
        return builder.setRootUrl(base.endsWith("/") ? base : base + "/").setHttpRequestInitializer(
            request -> request.getHeaders().setAuthorization("Bearer " + credential.getSelectedAccountName()));
    }
}
