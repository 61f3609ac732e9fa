/*
 * Zero-argument value source whose getValue returns the analytics service held by the
 * GsApplication singleton; TaskThread wraps its INSTANCE lazily.
 */
package unnamed;

import ru.garrimex.guitarsongs.GsApplication;

final class CoreServiceSupplier extends Lambda implements ValueSource<Analytics> {

    public static final CoreServiceSupplier INSTANCE = new CoreServiceSupplier();

    @Override
    public final Analytics getValue() {
        return GsApplication.Companion.getInstance().getAnalytics();
    }

    CoreServiceSupplier() {
        super(0);
    }
}
