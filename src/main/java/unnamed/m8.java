/*
 * An Error that carries the message given to its constructor.
 */
package unnamed;

/**
 * Stands for kotlin.NotImplementedError.
 */
public final class m8 extends Error {
    public m8(String message) {
        super(message);
    }
}
