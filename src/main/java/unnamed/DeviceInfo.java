package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import kotlin.jvm.internal.Intrinsics;

/**
 * What a sync tells the server about this installation: the hash of the package's signing
 * certificate, the installer's package name and an id made from it with the two values the server
 * sends with the sync data size.
 */
public final class DeviceInfo {
    private final Context context;
    private final Sha256Hasher sha256Encoder;

    public DeviceInfo(Context context, Sha256Hasher sha256Encoder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sha256Encoder, "sha256Encoder");
        this.context = context;
        this.sha256Encoder = sha256Encoder;
    }

    /** The hash of the first signing certificate, "null" when the package has none. */
    public final String getSignature3() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return sha256Encoder.hash(signatures == null || signatures.length == 0 ? null : signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            return "null";
        }
    }

    /** The installer's package name, "null" when the app was not installed by a store. */
    public final String getDebugFlag() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "null" : installer;
    }

    public final String resolveSignature(String key, String secret) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(secret, "secret");
        return sha256Encoder.hash(key + getDebugFlag() + secret);
    }
}
