package unnamed;

/**
 * Two-argument callback. Both arguments and the result are untyped Object.
 */
public interface eb {
    Object i(Object song, Object storage);
}
