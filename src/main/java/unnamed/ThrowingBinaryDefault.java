/*
 * Keeps getTransformer from returning null before setTransformer runs, although invoking it can
 * only fail.
 */
package unnamed;

import kotlin.NotImplementedError;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Default for ComponentConfig.transformer. It checks both arguments for null and then always
 * throws NotImplementedError.
 */
final class ThrowingBinaryDefault extends Lambda implements Function2 {
    public static final ThrowingBinaryDefault INSTANCE = new ThrowingBinaryDefault();

    ThrowingBinaryDefault() {
        super(2);
    }

    @Override
    public Object invoke(Object gsContext, Object logger) {
        // An argument of any other type fails here with a ClassCastException before invokeThrowing
        // is reached.
        return invokeThrowing((GsContext) gsContext, (Logger2) logger);
    }

    public final Void invokeThrowing(GsContext $noName_0, Logger2 $noName_1) {
        Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
        Intrinsics.checkNotNullParameter($noName_1, "$noName_1");
        throw new NotImplementedError();
    }
}
