/*
 * Holds a file entry's name, lower-case and display paths, and size. Its Serializer reads and
 * writes the entry as a structure tagged "file". Reading walks the fields by name, requires name
 * and size, and rejects any other subtype tag. Writing emits the tag, the name, the paths that are
 * present and the size.
 */
package unnamed;

/**
 * A file entry: adds the file's size in bytes.
 */
public class FileMetadata extends Metadata {
    protected final long size;

    public FileMetadata(final String name, final String pathLower, final String pathDisplay, final long size) {
        super(name, pathLower, pathDisplay);
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return Serializer.INSTANCE.j(this, false);
    }

    static final class Serializer extends r0<FileMetadata> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public FileMetadata s(final u3 parser, final boolean collapsed) {
            // Only an uncollapsed value carries its own tag. A null tag is accepted, and any tag
            // other than "file" fails with the subtype error.
            if (!collapsed) {
                p0.h(parser);
                final String tag = n0.q(parser);
                if (tag != null && !"file".equals(tag)) {
                    throw u3.rethrow(new t3(parser, "No subtype found that matches tag: \"" + tag + "\""));
                }
            }
            String name = null;
            String pathLower = null;
            String pathDisplay = null;
            // Boxed so that an absent size stays null and can be told apart from a size of zero.
            Long size = null;
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("name".equals(field)) {
                    name = q0.f().a(parser);
                } else if ("path_lower".equals(field)) {
                    pathLower = q0.d(q0.f()).a(parser);
                } else if ("path_display".equals(field)) {
                    pathDisplay = q0.d(q0.f()).a(parser);
                } else if ("size".equals(field)) {
                    size = q0.h().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // The two paths may be absent and stay null. Name and size must both have appeared, in
            // any order, before the fields end.
            if (name == null) {
                throw u3.rethrow(new t3(parser, "Required field \"name\" missing."));
            }
            if (size == null) {
                throw u3.rethrow(new t3(parser, "Required field \"size\" missing."));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            return new FileMetadata(name, pathLower, pathDisplay, size);
        }

        @Override
        public void t(final FileMetadata value, final r3 generator, final boolean collapsed) {
            if (!collapsed) {
                generator.W();
            }
            r("file", generator);
            generator.Y("name", value.name);
            // Null paths are left out rather than written, which matches the reader leaving them
            // null when absent.
            if (value.pathLower != null) {
                generator.Y("path_lower", value.pathLower);
            }
            if (value.pathDisplay != null) {
                generator.Y("path_display", value.pathDisplay);
            }
            generator.G("size");
            q0.h().k(value.size, generator);
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
