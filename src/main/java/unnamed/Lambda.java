package unnamed;

import java.io.Serializable;

/**
 * Stands for kotlin.jvm.internal.Lambda: the base of the function classes here, holding their
 * arity. The Function type comes from the interface each subclass implements.
 */
public abstract class Lambda<R> implements Serializable {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }
}
