package unnamed;

import android.content.Context;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

/**
 * Builds the checker and its policy on demand. The stored policy values depend on the salt, the
 * package name and the user guid, so changing any of them makes earlier stored values unreadable.
 */
final class LicenseCheckerFactory extends xb implements pa<LicenseChecker> {
    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;

    LicenseCheckerFactory(GsContext gsContext, AppPreferences2 appPreferences) {
        super(0);
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
    }

    @Override
    public final LicenseChecker b() {
        Context context = gsContext.getContext();
        // The user guid comes from preferences, so it has to be available before the checker is
        // first requested.
        return new LicenseChecker(context, new ServerManagedPolicy(context, new AESObfuscator(LicenseTask.getSalt(), gsContext.getPackageName(), appPreferences.getUserGuid())), "BASE64_PUBLIC_KEY_PLACEHOLDER");
    }
}
