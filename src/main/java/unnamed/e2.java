/*
 * A value type for a pair of pixel sizes, with equality, hashing and a serializer. The nested
 * serializer a reads height and width in any order and skips other fields. It fails if either
 * field is absent and always writes height before width. toString goes through the shared instance
 * b.
 */
package unnamed;

/**
 * Height and width of a photo or video, in pixels.
 */
public class e2 {
    protected final long height;
    protected final long width;

    public e2(final long height, final long width) {
        this.height = height;
        this.width = width;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Exact runtime classes must match, so an e2 never equals a subclass instance, which keeps
        // equals symmetric.
        if (o == null || !o.getClass().equals(getClass())) {
            return false;
        }
        final e2 other = (e2) o;
        return height == other.height && width == other.width;
    }

    @Override
    public int hashCode() {
        // Example: height 3 and width 4 give 31*(31*1+3)+4 = 1058.
        return java.util.Arrays.hashCode(new long[] {height, width});
    }

    @Override
    public String toString() {
        return e2.a.b.j(this, false);
    }

    static class a extends r0<e2> {
        public static final e2.a b = new e2.a();

        @Override
        public e2 s(final u3 parser, final boolean collapsed) {
            if (!collapsed) {
                p0.h(parser);
            }
            // Boxed, so null means the field was not seen. A repeated field keeps its last value.
            Long height = null;
            Long width = null;
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("height".equals(field)) {
                    height = q0.h().a(parser);
                } else if ("width".equals(field)) {
                    width = q0.h().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // Height is checked before width, so a body missing both reports height.
            if (height == null) {
                throw u3.rethrow(new t3(parser, "Required field \"height\" missing."));
            }
            if (width == null) {
                throw u3.rethrow(new t3(parser, "Required field \"width\" missing."));
            }
            final e2 result = new e2(height, width);
            if (!collapsed) {
                p0.e(parser);
            }
            return result;
        }

        @Override
        public void t(final e2 value, final r3 generator, final boolean collapsed) {
            if (!collapsed) {
                generator.W();
            }
            generator.G("height");
            q0.h().k(value.height, generator);
            generator.G("width");
            q0.h().k(value.width, generator);
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
