package unnamed;

/**
 * Yields a single value on demand; its type is left open.
 */
public interface ValueSource {
    Object getValue();
}
