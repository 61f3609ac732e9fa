package unnamed;

/**
 * Serializer of an object value. s and t read and write it; collapsed means the braces belong to
 * an enclosing object, so only the fields are read or written.
 */
public abstract class r0<T> extends n0<T> {
    public abstract T s(u3 parser, boolean collapsed);

    public abstract void t(T value, r3 generator, boolean collapsed);

    @Override
    public T a(final u3 parser) {
        return s(parser, false);
    }

    @Override
    public void k(final T value, final r3 generator) {
        t(value, generator, false);
    }
}
