/*
 * Holds one path that must not be null, and converts it to and from a JSON object with a single
 * "path" field through the nested Serializer. Routes whose argument is a PathArg subclass reuse
 * the same Serializer with their own factory. toString goes through that same Serializer.
 */
package unnamed;

/**
 * Argument of the files routes that take one path (delete_v2, download, list_folder).
 */
public class PathArg {
    protected final String path;

    public PathArg(final String path) {
        if (path == null) {
            throw new IllegalArgumentException("Required value for 'path' is null");
        }
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return new Serializer<>(PathArg::new).j(this, false);
    }

    /** Reads and writes {"path": ...}; create makes the route's own argument type. */
    static final class Serializer<T extends PathArg> extends r0<T> {
        private final java.util.function.Function<String, T> create;

        Serializer(final java.util.function.Function<String, T> create) {
            this.create = create;
        }

        @Override
        public T s(final u3 parser, final boolean collapsed) {
            // With collapsed true, the caller handles the object's surroundings, so only the
            // fields are read; the closing call at the end follows the same rule.
            if (!collapsed) {
                p0.h(parser);
            }
            String value = null;
            // Fields may come in any order. An unknown field's value is skipped, and a repeated
            // "path" keeps the last value.
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("path".equals(field)) {
                    value = q0.f().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // A missing field fails here with a parse error instead of reaching the PathArg
            // constructor with null.
            if (value == null) {
                throw u3.rethrow(new t3(parser, "Required field \"path\" missing."));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            return create.apply(value);
        }

        @Override
        public void t(final T value, final r3 generator, final boolean collapsed) {
            // Mirrors the reader: the enclosing calls are made only when collapsed is false, so a
            // caller embedding the field writes just "path".
            if (!collapsed) {
                generator.W();
            }
            generator.Y("path", value.path);
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
