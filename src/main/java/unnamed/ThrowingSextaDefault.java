/*
 * Initial six-argument factory for ComponentConfig.factory: invoke casts each Object argument to
 * its parameter type and forwards it to invokeThrowing. As a result, no Connection is built until
 * setFactory replaces this function.
 */
package unnamed;

import kotlin.NotImplementedError;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;

final class ThrowingSextaDefault extends Lambda implements Function6 {
    /**
     * Single shared instance; the function holds no state, so ComponentConfig can use it directly
     * as a field initializer.
     */
    public static final ThrowingSextaDefault INSTANCE = new ThrowingSextaDefault();

    ThrowingSextaDefault() {
        super(6);
    }

    @Override
    public Object invoke(Object gsContext, Object appPreferences, Object base64Codec, Object cryptor, Object connectionObserver, Object analytics) {
        // An argument of the wrong type fails here with a ClassCastException before any null check
        // runs.
        return invokeThrowing((GsContext) gsContext, (AppPreferences2) appPreferences, (Base64Codec) base64Codec, (ServResponseCryptor) cryptor, (ConnectionObserver) connectionObserver, (Analytics) analytics);
    }

    /**
     * The null checks run first, so a null argument fails on the parameter check. Any other call
     * throws NotImplementedError.
     */
    public final Void invokeThrowing(GsContext $noName_0, AppPreferences2 $noName_1, Base64Codec $noName_2, ServResponseCryptor $noName_3, ConnectionObserver $noName_4, Analytics $noName_5) {
        Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
        Intrinsics.checkNotNullParameter($noName_1, "$noName_1");
        Intrinsics.checkNotNullParameter($noName_2, "$noName_2");
        Intrinsics.checkNotNullParameter($noName_3, "$noName_3");
        Intrinsics.checkNotNullParameter($noName_4, "$noName_4");
        Intrinsics.checkNotNullParameter($noName_5, "$noName_5");
        throw new NotImplementedError();
    }
}
