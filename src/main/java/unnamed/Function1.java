package unnamed;

/**
 * invoke ignores the type parameters. Implementations cast the argument themselves and return
 * Unit.INSTANCE. Stands for kotlin's Function1, so an implementation is taken where one is asked for.
 */
@SuppressWarnings("rawtypes")
public interface Function1<P, R> extends kotlin.jvm.functions.Function1 {
    /**
     * Invokes the function with the given argument.
     */
    Object invoke(Object p1);
}
