/*
 * Holds the functions that other code uses to build a ViewActions from a GsContext and Logger2, to
 * supply an AuthService, and to build a Connection from six collaborators, plus an AdsCreator. The
 * three functions start as throwing defaults, so calling one before its setter runs raises
 * NotImplementedError. The creator starts null, and getCreator throws
 * UninitializedPropertyAccessException until setCreator has run. Every setter rejects null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentConfig {
    private AdsCreator creator;
    private Function0<? extends AuthService> source = ThrowingSupplierDefault.INSTANCE;
    private Function2<? super GsContext, ? super Logger2, ? extends ViewActions> transformer = ThrowingBinaryDefault.INSTANCE;
    private Function6<? super GsContext, ? super AppPreferences2, ? super Base64Codec, ? super ServResponseCryptor, ? super ConnectionObserver, ? super Analytics, ? extends Connection> factory = ThrowingSextaDefault.INSTANCE;

    public final Function2<GsContext, Logger2, ViewActions> getTransformer() {
        // Narrows the stored wildcard type to the exact parameter and result types by an unchecked
        // raw cast.
        return (Function2) this.transformer;
    }

    public final Function0<AuthService> getSource() {
        return (Function0) this.source;
    }

    public final Function6<GsContext, AppPreferences2, Base64Codec, ServResponseCryptor, ConnectionObserver, Analytics, Connection> getFactory() {
        return (Function6) this.factory;
    }

    public final AdsCreator getCreator() {
        AdsCreator adsCreator = this.creator;
        if (adsCreator == null) {
            // This call always throws; the following throw null only marks the path as ending for
            // the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("creator");
            throw null;
        }
        return adsCreator;
    }

    public final void setTransformer(Function2<? super GsContext, ? super Logger2, ? extends ViewActions> function2) {
        // The "<set-?>" label is the parameter name that appears in the exception message for a
        // null argument.
        Intrinsics.checkNotNullParameter(function2, "<set-?>");
        this.transformer = function2;
    }

    public final void setSource(Function0<? extends AuthService> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        this.source = function0;
    }

    public final void setFactory(Function6<? super GsContext, ? super AppPreferences2, ? super Base64Codec, ? super ServResponseCryptor, ? super ConnectionObserver, ? super Analytics, ? extends Connection> handler6) {
        Intrinsics.checkNotNullParameter(handler6, "<set-?>");
        this.factory = handler6;
    }

    public final void setCreator(AdsCreator adsCreator) {
        Intrinsics.checkNotNullParameter(adsCreator, "creator");
        this.creator = adsCreator;
    }
}
