package unnamed;

/**
 * invoke ignores the type parameters. Implementations cast the argument themselves and return
 * Unit.INSTANCE.
 */
public interface Function1<P, R> {
    /**
     * Invokes the function with the given argument.
     */
    Object invoke(Object p1);
}
