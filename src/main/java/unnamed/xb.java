package unnamed;

/**
 * Stands for kotlin.jvm.internal.Lambda under its short name.
 */
public abstract class xb extends Lambda<Object> {
    public xb(int arity) {
        super(arity);
    }
}
