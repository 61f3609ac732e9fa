/*
 * Holds the destination path of an upload and turns it into and out of JSON through the nested
 * Serializer. Both the constructor and the parser refuse a missing path, so every instance has a
 * non-null path. The Builder stores the path unchecked and only calls the constructor in build().
 */
package unnamed;

/**
 * Argument of 2/files/upload: the path the file goes to. The server adds the file under a new
 * name rather than overwrite one.
 */
public class UploadArg {
    protected final String path;

    public UploadArg(final String path) {
        if (path == null) {
            throw new IllegalArgumentException("Required value for 'path' is null");
        }
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static Builder newBuilder(final String path) {
        return new Builder(path);
    }

    @Override
    public String toString() {
        return Serializer.INSTANCE.j(this, false);
    }

    public static class Builder {
        protected final String path;

        /**
         * No null check here, so a null path fails only when build() calls the constructor.
         */
        protected Builder(final String path) {
            this.path = path;
        }

        public UploadArg build() {
            return new UploadArg(path);
        }
    }

    static final class Serializer extends r0<UploadArg> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public UploadArg s(final u3 parser, final boolean collapsed) {
            if (!collapsed) {
                p0.h(parser);
            }
            String path = null;
            // Reads pairs until the current token is not a field name. If "path" appears twice,
            // the last value wins. Every other field, including an incoming "mode", goes to p0.o.
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("path".equals(field)) {
                    path = q0.f().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // A body without a path fails here with a parse error rather than reaching the
            // constructor's IllegalArgumentException.
            if (path == null) {
                throw u3.rethrow(new t3(parser, "Required field \"path\" missing."));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            return new UploadArg(path);
        }

        @Override
        public void t(final UploadArg value, final r3 generator, final boolean collapsed) {
            if (!collapsed) {
                generator.W();
            }
            generator.Y("path", value.path);
            // The constant "add" is written every time, though the class has no mode field.
            generator.Y("mode", "add");
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
