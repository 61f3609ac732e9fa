/*
 * Holds the deleted entry's metadata, which is never null. Its serializer reads and writes the
 * result as an object with one required field, metadata.
 */
package unnamed;

/**
 * Answer of 2/files/delete_v2: the entry that was deleted.
 */
public class DeleteResult {
    protected final Metadata metadata;

    public DeleteResult(final Metadata metadata) {
        if (metadata == null) {
            throw new IllegalArgumentException("Required value for 'metadata' is null");
        }
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    static final class Serializer extends r0<DeleteResult> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public DeleteResult s(final u3 parser, final boolean collapsed) {
            if (!collapsed) {
                p0.h(parser);
            }
            Metadata metadata = null;
            // Each field name is read, then parser.O is called before its value is handled. The
            // metadata field goes to the Metadata serializer and any other field is handed to
            // p0.o.
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("metadata".equals(field)) {
                    metadata = Metadata.Serializer.INSTANCE.a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // A missing metadata field is reported as a parse error instead of reaching the
            // constructor, which would reject null with IllegalArgumentException.
            if (metadata == null) {
                throw u3.rethrow(new t3(parser, "Required field \"metadata\" missing."));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            return new DeleteResult(metadata);
        }

        @Override
        public void t(final DeleteResult value, final r3 generator, final boolean collapsed) {
            // Writing mirrors reading: generator.W and generator.F bracket the single metadata
            // field only when collapsed is false.
            if (!collapsed) {
                generator.W();
            }
            generator.G("metadata");
            Metadata.Serializer.INSTANCE.k(value.metadata, generator);
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
