/*
 * Holds a file or folder entry and turns it to and from an object with "name", "path_lower" and
 * "path_display". When reading a full object, the serializer first takes its tag: "file" hands the
 * rest to the FileMetadata serializer, and any other tag builds a plain entry. Writing works the
 * other way round, since a FileMetadata value goes to its own serializer.
 */
package unnamed;

/**
 * A file or folder entry: its name and its lower-case path. FileMetadata adds what a file has.
 */
public class Metadata {
    protected final String name;
    /**
     * Only name is checked. Both paths may be null, and t then leaves them out.
     */
    protected final String pathLower;
    protected final String pathDisplay;

    public Metadata(final String name, final String pathLower, final String pathDisplay) {
        if (name == null) {
            throw new IllegalArgumentException("Required value for 'name' is null");
        }
        this.name = name;
        this.pathLower = pathLower;
        this.pathDisplay = pathDisplay;
    }

    public String getName() {
        return name;
    }

    public String getPathLower() {
        return pathLower;
    }

    public String getPathDisplay() {
        return pathDisplay;
    }

    @Override
    public String toString() {
        return Serializer.INSTANCE.j(this, false);
    }

    /**
     * Reads an entry by its ".tag": "file" gives a FileMetadata, any other tag a plain entry.
     */
    static class Serializer extends r0<Metadata> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public Metadata s(final u3 parser, final boolean collapsed) {
            // tag stays null when collapsed is true, so a collapsed read always builds a plain
            // Metadata.
            String tag = null;
            if (!collapsed) {
                p0.h(parser);
                tag = n0.q(parser);
            }
            // Here p0.h has already run, so the file serializer is called collapsed, and the
            // closing p0.e is made here instead.
            if ("file".equals(tag)) {
                final FileMetadata file = FileMetadata.Serializer.INSTANCE.s(parser, true);
                p0.e(parser);
                return file;
            }
            String name = null;
            String pathLower = null;
            String pathDisplay = null;
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("name".equals(field)) {
                    name = q0.f().a(parser);
                } else if ("path_lower".equals(field)) {
                    // Unlike name, the two path fields may stay null because nothing checks them.
                    pathLower = q0.d(q0.f()).a(parser);
                } else if ("path_display".equals(field)) {
                    pathDisplay = q0.d(q0.f()).a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // For example, a "folder" entry with no "name" fails here.
            if (name == null) {
                throw u3.rethrow(new t3(parser, "Required field \"name\" missing."));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            return new Metadata(name, pathLower, pathDisplay);
        }

        @Override
        public void t(final Metadata value, final r3 generator, final boolean collapsed) {
            // A FileMetadata passes on the caller's collapsed flag, and none of the plain fields
            // below are written for it.
            if (value instanceof FileMetadata) {
                FileMetadata.Serializer.INSTANCE.t((FileMetadata) value, generator, collapsed);
                return;
            }
            if (!collapsed) {
                generator.W();
            }
            generator.Y("name", value.name);
            // For example, Metadata("a", null, "/A") writes only "name" and "path_display".
            if (value.pathLower != null) {
                generator.Y("path_lower", value.pathLower);
            }
            if (value.pathDisplay != null) {
                generator.Y("path_display", value.pathDisplay);
            }
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
