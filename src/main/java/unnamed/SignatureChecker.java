package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Checksum of the certificate the app is signed with, for the environment report.
 */
public final class SignatureChecker {
    private final Context context;
    private final Sha256Hasher encoder;

    public SignatureChecker(Context context, Sha256Hasher encoder) {
        this.context = context;
        this.encoder = encoder;
    }

    /**
     * The hash of the first signature's characters; an app without one (or not found) hashes "".
     */
    public final String getChecksum() {
        String chars = "";
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                chars = signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // reported as the empty signature
        }
        return encoder.hash(chars);
    }
}
