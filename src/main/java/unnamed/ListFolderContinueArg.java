/*
 * Holds the cursor that continues a folder listing and turns it to and from an object with a
 * single "cursor" field. The constructor refuses null, and the serializer's t writes exactly the
 * field that s requires.
 */
package unnamed;

/**
 * Argument of 2/files/list_folder/continue: the cursor of the previous page.
 */
public class ListFolderContinueArg {
    protected final String cursor;

    public ListFolderContinueArg(final String cursor) {
        // The cursor is required, and t writes it with no null check, so a null is refused here.
        if (cursor == null) {
            throw new IllegalArgumentException("Required value for 'cursor' is null");
        }
        this.cursor = cursor;
    }

    public String getCursor() {
        return cursor;
    }

    @Override
    public String toString() {
        return Serializer.INSTANCE.j(this, false);
    }

    static final class Serializer extends r0<ListFolderContinueArg> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public ListFolderContinueArg s(final u3 parser, final boolean collapsed) {
            // With collapsed true, the p0.h and p0.e calls are skipped, so a caller that has
            // already made them can read the bare fields.
            if (!collapsed) {
                p0.h(parser);
            }
            String value = null;
            // Fields may come in any order. A repeated "cursor" keeps its last value, and every
            // other field name goes to p0.o.
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("cursor".equals(field)) {
                    value = q0.f().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // A reply with no "cursor" field fails here, before the closing p0.e call.
            if (value == null) {
                throw u3.rethrow(new t3(parser, "Required field \"cursor\" missing."));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            return new ListFolderContinueArg(value);
        }

        @Override
        public void t(final ListFolderContinueArg value, final r3 generator, final boolean collapsed) {
            if (!collapsed) {
                generator.W();
            }
            generator.Y("cursor", value.cursor);
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
