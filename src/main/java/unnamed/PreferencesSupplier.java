/*
 * Zero-argument value source that returns the application preferences from the GsApplication
 * singleton; TaskThread wraps its INSTANCE in a lazy delegate.
 */
package unnamed;

import ru.garrimex.guitarsongs.GsApplication;

final class PreferencesSupplier extends Lambda implements ValueSource<AppPreferences2> {

    public static final PreferencesSupplier INSTANCE = new PreferencesSupplier();

    @Override
    public final AppPreferences2 getValue() {
        return GsApplication.Companion.getInstance().getAppPreferences();
    }

    PreferencesSupplier() {
        super(0);
    }
}
