package unnamed;

/**
 * Argument of 2/files/list_folder: the folder path, "" for the root.
 */
public class ListFolderArg {
    protected final String path;

    public ListFolderArg(final String path) {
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
        return Serializer.INSTANCE.j(this, false);
    }

    static final class Serializer extends r0<ListFolderArg> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public ListFolderArg s(final u3 parser, final boolean collapsed) {
            if (!collapsed) {
                p0.h(parser);
            }
            String value = null;
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("path".equals(field)) {
                    value = q0.f().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            if (value == null) {
                throw u3.rethrow(new t3(parser, "Required field \"path\" missing."));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            return new ListFolderArg(value);
        }

        @Override
        public void t(final ListFolderArg value, final r3 generator, final boolean collapsed) {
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
