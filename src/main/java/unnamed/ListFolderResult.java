/*
 * Holds one page of a folder listing and turns it to and from an object with "entries", "cursor"
 * and "has_more". Reading collects the fields in any order, checks that all three are present, and
 * then builds the result through the constructor, which refuses a null list or cursor. Writing
 * emits the three fields in a fixed order, and each entry goes through the Metadata serializer, so
 * file entries keep their own shape.
 */
package unnamed;

import java.util.List;

/**
 * One page of a folder listing: its entries, the cursor of the next page and whether there is one.
 */
public class ListFolderResult {
    protected final List<Metadata> entries;
    protected final String cursor;
    protected final boolean hasMore;

    public ListFolderResult(final List<Metadata> entries, final String cursor, final boolean hasMore) {
        // hasMore is a primitive and needs no check. The list is kept as passed, not copied.
        if (entries == null) {
            throw new IllegalArgumentException("Required value for 'entries' is null");
        }
        if (cursor == null) {
            throw new IllegalArgumentException("Required value for 'cursor' is null");
        }
        this.entries = entries;
        this.cursor = cursor;
        this.hasMore = hasMore;
    }

    public List<Metadata> getEntries() {
        return entries;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    static final class Serializer extends r0<ListFolderResult> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public ListFolderResult s(final u3 parser, final boolean collapsed) {
            if (!collapsed) {
                p0.h(parser);
            }
            List<Metadata> entries = null;
            String cursor = null;
            // hasMore is boxed so that a missing "has_more" stays null and can be told apart from
            // false.
            Boolean hasMore = null;
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("entries".equals(field)) {
                    // The Metadata serializer given to q0.b is the one that builds a FileMetadata
                    // for an entry tagged "file".
                    entries = q0.b(Metadata.Serializer.INSTANCE).a(parser);
                } else if ("cursor".equals(field)) {
                    cursor = q0.f().a(parser);
                } else if ("has_more".equals(field)) {
                    hasMore = q0.a().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // The checks run in the order entries, cursor, has_more, and the first missing field
            // is the one reported. For example, a reply holding only "has_more" fails on
            // "entries".
            if (entries == null) {
                throw u3.rethrow(new t3(parser, "Required field \"entries\" missing."));
            }
            if (cursor == null) {
                throw u3.rethrow(new t3(parser, "Required field \"cursor\" missing."));
            }
            if (hasMore == null) {
                throw u3.rethrow(new t3(parser, "Required field \"has_more\" missing."));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            return new ListFolderResult(entries, cursor, hasMore);
        }

        @Override
        public void t(final ListFolderResult value, final r3 generator, final boolean collapsed) {
            if (!collapsed) {
                generator.W();
            }
            // t always writes entries, cursor and has_more in this order, while s accepts them in
            // any order.
            generator.G("entries");
            q0.b(Metadata.Serializer.INSTANCE).k(value.entries, generator);
            generator.Y("cursor", value.cursor);
            generator.G("has_more");
            q0.a().k(value.hasMore, generator);
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
