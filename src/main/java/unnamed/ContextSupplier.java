/*
 * Zero-argument value source whose getValue reads the platform context from the GsApplication
 * singleton again on each call.
 */
package unnamed;

import ru.garrimex.guitarsongs.GsApplication;

final class ContextSupplier extends Lambda implements ValueSource<AndroidContext> {

    public static final ContextSupplier INSTANCE = new ContextSupplier();

    @Override
    public final AndroidContext getValue() {
        return GsApplication.Companion.getInstance().getGsContext();
    }

    ContextSupplier() {
        super(0);
    }
}
