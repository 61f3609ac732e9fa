package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The three functions default to handlers that always throw NotImplementedException, so each must
 * be set before it is invoked. The creator has no default at all.
 */
public final class ComponentConfig {
    private AdsCreator creator;
    private Handler0<? extends AuthService> source = ThrowingSupplierDefault.INSTANCE;
    private Handler2<? super GsContext, ? super Logger2, ? extends ViewActions> transformer = ThrowingBinaryDefault.INSTANCE;
    private Handler6<? super GsContext, ? super SongInfo, ? super Base64Codec, ? super RequestParams, ? super ConnectionObserver, ? super Analytics, ? extends Connection> factory = ThrowingSextaDefault.INSTANCE;

    /**
     * Casts away the wildcard bounds so callers get the exact parameter types.
     */
    public final Handler2<GsContext, Logger2, ViewActions> getTransformer() {
        return (Handler2) this.transformer;
    }

    public final Handler0<AuthService> getSource() {
        return (Handler0) this.source;
    }

    public final Handler6<GsContext, SongInfo, Base64Codec, RequestParams, ConnectionObserver, Analytics, Connection> getFactory() {
        return (Handler6) this.factory;
    }

    public final AdsCreator getCreator() {
        AdsCreator adsCreator = this.creator;
        // Reading before setCreator has been called throws.
        if (adsCreator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creator");
            throw null;
        }
        return adsCreator;
    }

    public final void setTransformer(Handler2<? super GsContext, ? super Logger2, ? extends ViewActions> function2) {
        Intrinsics.checkNotNullParameter(function2, "<set-?>");
        this.transformer = function2;
    }

    public final void setSource(Handler0<? extends AuthService> function0) {
        Intrinsics.checkNotNullParameter(function0, "<set-?>");
        this.source = function0;
    }

    public final void setFactory(Handler6<? super GsContext, ? super SongInfo, ? super Base64Codec, ? super RequestParams, ? super ConnectionObserver, ? super Analytics, ? extends Connection> handler6) {
        Intrinsics.checkNotNullParameter(handler6, "<set-?>");
        this.factory = handler6;
    }

    public final void setCreator(AdsCreator adsCreator) {
        Intrinsics.checkNotNullParameter(adsCreator, "creator");
        this.creator = adsCreator;
    }
}
