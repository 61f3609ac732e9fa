/*
 * Zero-argument function whose invoke delegates to invokeThrowing; getSource returns it until
 * setSource installs a real AuthService supplier.
 */
package unnamed;

import kotlin.NotImplementedError;
import kotlin.jvm.functions.Function0;

/**
 * Default for ComponentConfig.source; calling it always throws NotImplementedError.
 */
final class ThrowingSupplierDefault extends Lambda implements Function0 {
    public static final ThrowingSupplierDefault INSTANCE = new ThrowingSupplierDefault();

    ThrowingSupplierDefault() {
        super(0);
    }

    @Override
    public Object invoke() {
        return invokeThrowing();
    }

    public final Void invokeThrowing() {
        throw new NotImplementedError();
    }
}
